// Stand-in for the host IDE platform: a language known by its id.
package com.intellij.lang;

public class Language {
  public static final Language ANY = new Language("");

  private final String myId;

  protected Language(String id) {
    // No duplicate-id check here; the platform registers each id and throws on a repeat.
    myId = id;
  }

  @Override
  public String toString() {
    return "Language: " + myId;
  }
}
