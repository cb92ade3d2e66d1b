// Stand-in for the host IDE platform: a PSI file whose tree the file factory hands in.
package com.intellij.psi.impl.source;

import com.intellij.extapi.psi.ASTDelegatePsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

public abstract class PsiFileImpl extends ASTDelegatePsiElement implements PsiFile {
  private ASTNode myTree;

  /**
   * The tree's root type comes from the parser, so the element types are not kept; the tree is
   * handed in by the file factory, so neither is the view provider.
   */
  protected PsiFileImpl(IElementType elementType, IElementType contentElementType, FileViewProvider viewProvider) {
    this(viewProvider);
  }

  protected PsiFileImpl(FileViewProvider viewProvider) {
  }

  public void setTree(ASTNode root) {
    myTree = root;
    root.setPsi(this);
  }

  @Override
  public ASTNode getNode() {
    return myTree;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }
}
