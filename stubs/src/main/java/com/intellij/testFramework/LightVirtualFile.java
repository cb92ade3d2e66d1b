// Stand-in for the host IDE platform: a file that lives in memory only.
package com.intellij.testFramework;

import com.intellij.lang.Language;

public class LightVirtualFile {
  private final String myName;
  private final Language myLanguage;
  private final CharSequence myContent;

  public LightVirtualFile(String name, Language language, CharSequence content) {
    myName = name;
    myLanguage = language;
    myContent = content;
  }

  public String getName() {
    return myName;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  public CharSequence getContent() {
    return myContent;
  }
}
