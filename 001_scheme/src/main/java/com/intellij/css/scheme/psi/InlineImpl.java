/*
 * Wraps an AST node as an Inline element. It adds no accessors, so its only behavior is routing a
 * typed Visitor to visitInline.
 */
package com.intellij.css.scheme.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class InlineImpl extends ASTWrapperPsiElement implements Inline {

  public InlineImpl(@NotNull final ASTNode node) {
    super(node);
  }

  public void accept(@NotNull final Visitor visitor) {
    visitor.visitInline(this);
  }

  @Override
  public void accept(@NotNull final PsiElementVisitor visitor) {
    // Other visitor types fall through to the standard PsiElement accept.
    if (visitor instanceof Visitor) {
      accept((Visitor)visitor);
    } else {
      super.accept(visitor);
    }
  }

}
