// Stand-in for the host IDE platform: the file type a mock setup gives every file.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

import javax.swing.Icon;

public class MockLanguageFileType extends LanguageFileType {
  public static final LanguageFileType INSTANCE = new MockLanguageFileType(Language.ANY, "txt");

  private final String myExtension;

  public MockLanguageFileType(Language language, String extension) {
    super(language);
    myExtension = extension;
  }

  @Override
  public String getName() {
    return "Mock";
  }

  @Override
  public String getDescription() {
    return "Mock";
  }

  @Override
  public String getDefaultExtension() {
    return myExtension;
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}
