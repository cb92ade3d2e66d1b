/*
 * Adapts the underscore-named flex lexer to IntelliJ's Lexer interface through FlexAdapter.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

import com.intellij.lexer.FlexAdapter;

public class CssValueDefinitionSyntaxLexerAdapter extends FlexAdapter {
    public CssValueDefinitionSyntaxLexerAdapter() {
        super(new _CssValueDefinitionSyntaxLexer());
    }
}
