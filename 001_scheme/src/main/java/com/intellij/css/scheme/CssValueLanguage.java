/*
 * Defines a single shared Language instance whose id is "CSS VALUE".
 */
package com.intellij.css.scheme;

import com.intellij.lang.Language;

public class CssValueLanguage extends Language {
  public static final CssValueLanguage INSTANCE = new CssValueLanguage();

  protected CssValueLanguage() {
    super("CSS VALUE");
  }
}
