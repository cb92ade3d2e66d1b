// Stand-in for the host IDE platform: only the extension point name is used.
package com.intellij.lang;

public abstract class MetaLanguage extends Language {
  public static final String EP_NAME = "com.intellij.metaLanguage";

  protected MetaLanguage(String id) {
    super(id);
  }
}
