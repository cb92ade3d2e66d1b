// Stand-in for the host IDE platform: a set of element types.
package com.intellij.psi.tree;

import java.util.Arrays;
import java.util.List;

public final class TokenSet {
  public static final TokenSet EMPTY = new TokenSet();

  private final List<IElementType> myTypes;

  private TokenSet(IElementType... types) {
    myTypes = Arrays.asList(types);
  }

  public static TokenSet create(IElementType... types) {
    return new TokenSet(types);
  }

  public boolean contains(IElementType type) {
    return myTypes.contains(type);
  }
}
