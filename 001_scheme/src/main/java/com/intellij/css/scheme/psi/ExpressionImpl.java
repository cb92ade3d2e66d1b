/*
 * Base for expression nodes that wraps an AST node and routes visitors. Typed visitors go to the
 * typed accept, which subclasses override with their own callback; other visitors get the default
 * element handling.
 */
package com.intellij.css.scheme.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public abstract class ExpressionImpl extends ASTWrapperPsiElement implements Expression {

  public ExpressionImpl(@NotNull final ASTNode node) {
    super(node);
  }

  /**
   * Reached for a typed visitor only when a subclass does not override this method.
   */
  public void accept(@NotNull final Visitor visitor) {
    visitor.visitExpression(this);
  }

  @Override
  public void accept(@NotNull final PsiElementVisitor visitor) {
    if (visitor instanceof Visitor) {
      accept((Visitor)visitor);
    } else {
      super.accept(visitor);
    }
  }

}
