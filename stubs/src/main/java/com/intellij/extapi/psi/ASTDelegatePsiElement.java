// Stand-in for the host IDE platform: PSI navigation read off the element's node.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.tree.IElementType;

import java.util.List;

public abstract class ASTDelegatePsiElement implements PsiElement {
  @Override
  public abstract ASTNode getNode();

  /**
   * Token leaves are returned too, unlike the platform, whose getChildren keeps only composite
   * children.
   */
  @Override
  public PsiElement[] getChildren() {
    return getNode().getChildList().stream().map(ASTNode::getPsi).toArray(PsiElement[]::new);
  }

  @Override
  public PsiElement getFirstChild() {
    List<ASTNode> children = getNode().getChildList();
    return children.isEmpty() ? null : children.get(0).getPsi();
  }

  @Override
  public String getText() {
    return getNode().getText();
  }

  @Override
  public TextRange getTextRange() {
    return getNode().getTextRange();
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  @Override
  public void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) {
      child.accept(visitor);
    }
  }

  protected <T> T findChildByClass(Class<T> aClass) {
    for (PsiElement child : getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  protected PsiElement findChildByType(IElementType type) {
    for (ASTNode child : getNode().getChildList()) {
      if (child.getElementType() == type) return child.getPsi();
    }
    return null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + getNode().getElementType() + ")";
  }
}
