// Stand-in for the host IDE platform: runs a FlexLexer as a Lexer.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

import java.io.IOException;
import java.io.UncheckedIOException;

public class FlexAdapter extends Lexer {
  private final FlexLexer myFlex;
  private IElementType myTokenType;

  public FlexAdapter(FlexLexer flex) {
    myFlex = flex;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myFlex.reset(buffer, startOffset, endOffset, initialState);
    // Reads the first token eagerly; the platform adapter reads each token only when first
    // queried.
    advance();
  }

  @Override
  public IElementType getTokenType() {
    return myTokenType;
  }

  @Override
  public int getTokenStart() {
    return myFlex.getTokenStart();
  }

  @Override
  public int getTokenEnd() {
    return myFlex.getTokenEnd();
  }

  @Override
  public void advance() {
    try {
      myTokenType = myFlex.advance();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
