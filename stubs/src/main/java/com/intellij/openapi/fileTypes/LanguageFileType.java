// Stand-in for the host IDE platform: a file type of one language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType implements FileType {
  /**
   * Ignores the language; the platform's file type keeps it for getLanguage.
   */
  protected LanguageFileType(Language language) {
  }
}
