// Stand-in for the host IDE platform: the token stream a parser reads and marks up.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
  /**
   * Null at the end of the text.
   */
  IElementType getTokenType();

  String getTokenText();

  void advanceLexer();

  boolean eof();

  Marker mark();

  /**
   * Adds an empty error element at the current token.
   */
  void error(String message);

  ASTNode getTreeBuilt();

  interface Marker {
    /**
     * A new marker starting where this one starts, that will hold it.
     */
    Marker precede();

    void done(IElementType type);

    void drop();

    /**
     * Goes back to where this marker started, dropping it and every marker made since.
     */
    void rollbackTo();

    /**
     * Closes the marker as an error element.
     */
    void error(String message);
  }
}
