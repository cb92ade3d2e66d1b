/*
 * Wraps an AST node whose inner expression and quantifier are looked up as child elements. Either
 * one may be missing, so callers must handle null.
 */
package com.intellij.css.scheme.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ParenExprImpl extends ExpressionImpl implements ParenExpr {

  public ParenExprImpl(@NotNull final ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull final Visitor visitor) {
    visitor.visitParenExpr(this);
  }

  @Override
  public void accept(@NotNull final PsiElementVisitor visitor) {
    // A typed Visitor reaches visitParenExpr; other visitors go to the inherited handling.
    if (visitor instanceof Visitor) {
      accept((Visitor)visitor);
    } else {
      super.accept(visitor);
    }
  }

  @Nullable
  public Expression getExpression() {
    // Returns the first Expression child, or null when there is none, which can happen in an
    // incomplete tree.
    return findChildByClass(Expression.class);
  }

  @Nullable
  public Quantifier getQuantifier() {
    // A null result means no quantifier follows.
    return findChildByClass(Quantifier.class);
  }
}
