package com.intellij.css.scheme;

import com.intellij.psi.tree.IElementType;

/**
 * Token types of the value grammar; each debug name is the literal symbol the token stands for,
 * or an upper-case name for variable text.
 */
public interface CssValueTokenTypes {
  /**
   * Each constant is a distinct IElementType, and the parser compares token types with ==. These
   * must stay the only instances.
   */
  CssValueTokenType INT = new CssValueTokenType("INT");
  CssValueTokenType VALUE_WITH_UNIT = new CssValueTokenType("VALUE_WITH_UNIT");
  CssValueTokenType IDENT = new CssValueTokenType("IDENT");
  /**
   * TEXT covers other single characters, which parseTextValue and parseBound accept.
   */
  CssValueTokenType TEXT = new CssValueTokenType("TEXT");
  /**
   * Q is the single quote that opens and closes a quoted text value.
   */
  CssValueTokenType Q = new CssValueTokenType("'");
  CssValueTokenType LT = new CssValueTokenType("<");
  CssValueTokenType GT = new CssValueTokenType(">");
  CssValueTokenType LPAREN = new CssValueTokenType("(");
  CssValueTokenType RPAREN = new CssValueTokenType(")");
  CssValueTokenType COMMA = new CssValueTokenType(",");
  CssValueTokenType SLASH = new CssValueTokenType("/");
  CssValueTokenType DOUBLE_AND = new CssValueTokenType("&&");
  CssValueTokenType DOUBLE_OR = new CssValueTokenType("||");
  CssValueTokenType OR = new CssValueTokenType("|");
  CssValueTokenType LBRACKET = new CssValueTokenType("[");
  CssValueTokenType RBRACKET = new CssValueTokenType("]");
  CssValueTokenType ASTERISK = new CssValueTokenType("*");
  CssValueTokenType PLUS = new CssValueTokenType("+");
  CssValueTokenType OPTIONAL = new CssValueTokenType("?");
  CssValueTokenType LBRACE = new CssValueTokenType("{");
  CssValueTokenType RBRACE = new CssValueTokenType("}");
  CssValueTokenType HASH = new CssValueTokenType("#");
  CssValueTokenType EXCL = new CssValueTokenType("!");

  /**
   * Every token and element type of the value grammar is created through this class, which ties it
   * to CssValueLanguage.
   */
  class CssValueTokenType extends IElementType {
    /**
     * The debug name is what toString returns, so it is what tree dumps show.
     */
    public CssValueTokenType(final String debugName) {
      super(debugName, CssValueLanguage.INSTANCE);
    }
  }
}
