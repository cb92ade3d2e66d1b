// Stand-in for the host IDE platform: a file that lives in memory only.
package com.intellij.testFramework;

import com.intellij.lang.Language;

public class LightVirtualFile {
  private final CharSequence myContent;

  /**
   * The file factory is handed the language separately, so only the content is kept.
   */
  public LightVirtualFile(String name, Language language, CharSequence content) {
    myContent = content;
  }

  public CharSequence getContent() {
    return myContent;
  }
}
