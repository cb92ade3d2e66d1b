// Stand-in for the host IDE platform: a token or node type, compared by identity.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String myDebugName;

  public IElementType(String debugName, Language language) {
    // The language is dropped here; the platform keeps it.
    myDebugName = debugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
