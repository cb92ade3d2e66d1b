// Stand-in for the host IDE platform: a node of the syntax tree over the parsed text.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

public class ASTNode {
  private final IElementType myType;
  private final CharSequence myFileText;
  private final int myStartOffset;
  private int myEndOffset;
  private final List<ASTNode> myChildren = new ArrayList<>();
  private PsiElement myPsi;

  public ASTNode(IElementType type, CharSequence fileText, int startOffset, int endOffset) {
    myType = type;
    myFileText = fileText;
    myStartOffset = startOffset;
    myEndOffset = endOffset;
  }

  public IElementType getElementType() {
    return myType;
  }

  public String getText() {
    return myFileText.subSequence(myStartOffset, myEndOffset).toString();
  }

  public TextRange getTextRange() {
    return new TextRange(myStartOffset, myEndOffset);
  }

  public void setEndOffset(int endOffset) {
    myEndOffset = endOffset;
  }

  public List<ASTNode> getChildList() {
    return myChildren;
  }

  public void addChild(ASTNode child) {
    myChildren.add(child);
  }

  /**
   * The direct children whose type is in the filter (all of them for a null filter).
   */
  public ASTNode[] getChildren(TokenSet filter) {
    return myChildren.stream().filter(child -> filter == null || filter.contains(child.myType)).toArray(ASTNode[]::new);
  }

  public PsiElement getPsi() {
    return myPsi;
  }

  public void setPsi(PsiElement psi) {
    myPsi = psi;
  }

  @Override
  public String toString() {
    return myType + getTextRange().toString();
  }
}
