/*
 * Wraps _CssValueLexer in FlexAdapter so it can serve as a platform Lexer.
 */
package com.intellij.css.scheme;

import com.intellij.lexer.FlexAdapter;

public class CssValueLexerAdapter extends FlexAdapter {
  public CssValueLexerAdapter() {
    super(new _CssValueLexer());
  }
}
