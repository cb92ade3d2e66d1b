// Stand-in for the host IDE platform: an element of the PSI tree.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  ASTNode getNode();

  PsiElement[] getChildren();

  PsiElement getFirstChild();

  String getText();

  TextRange getTextRange();

  void accept(PsiElementVisitor visitor);

  void acceptChildren(PsiElementVisitor visitor);
}
