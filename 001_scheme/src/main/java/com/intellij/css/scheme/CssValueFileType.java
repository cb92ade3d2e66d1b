/*
 * Registers the value grammar as a language file type with one shared instance, named "CSS value",
 * with extension "cssvalue", an empty description and no icon.
 */
package com.intellij.css.scheme;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * File type of the value grammar, shared through INSTANCE.
 */
public class CssValueFileType extends LanguageFileType {
  public static final CssValueFileType INSTANCE = new CssValueFileType();

  /**
   * Ties the file type to the value grammar through the language's shared instance.
   */
  protected CssValueFileType() {
    super(CssValueLanguage.INSTANCE);
  }

  @Override
  public @NotNull String getName() {
    return "CSS value";
  }

  @Override
  public @NotNull String getDescription() {
    return "";
  }

  @Override
  public @NotNull String getDefaultExtension() {
    return "cssvalue";
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return null;
  }
}
