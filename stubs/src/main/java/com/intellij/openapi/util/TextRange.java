// Stand-in for the host IDE platform: a range of offsets, end excluded.
package com.intellij.openapi.util;

public class TextRange {
  private final int myStartOffset;
  private final int myEndOffset;

  public TextRange(int startOffset, int endOffset) {
    // No start-before-end check, unlike the platform's constructor.
    myStartOffset = startOffset;
    myEndOffset = endOffset;
  }

  public int getStartOffset() {
    return myStartOffset;
  }

  public int getEndOffset() {
    return myEndOffset;
  }

  /**
   * Ranges that only touch count as intersecting.
   */
  public boolean intersects(TextRange range) {
    return myStartOffset <= range.myEndOffset && range.myStartOffset <= myEndOffset;
  }

  @Override
  public String toString() {
    return "(" + myStartOffset + "," + myEndOffset + ")";
  }
}
