/*
 * File type for value-definition text. It is a singleton tied to the value-definition language,
 * has the display name "CSS definition" and the extension "cssdefinition", and has no icon or
 * description.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CssValueDefinitionSyntaxFileType extends LanguageFileType {
    /**
     * Declared as FileType, and returned by the PSI file's getFileType.
     */
    public static final FileType INSTANCE = new CssValueDefinitionSyntaxFileType();

    protected CssValueDefinitionSyntaxFileType() {
        super(CssValueDefinitionSyntaxLanguage.INSTANCE);
    }

    @Override
    public @NotNull String getName() {
        return "CSS definition";
    }

    @Override
    public @NotNull String getDescription() {
        return "";
    }

    @Override
    public @NotNull String getDefaultExtension() {
        return "cssdefinition";
    }

    @Nullable
    @Override
    public Icon getIcon() {
        return null;
    }
}
