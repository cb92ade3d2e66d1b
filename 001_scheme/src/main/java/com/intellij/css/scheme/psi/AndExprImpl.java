/*
 * Wraps an AST node as an and-group expression. Visitor dispatch is split between the typed
 * visitAndExpr callback and the generic PSI fallback. Operands are the node's direct Expression
 * children.
 */
package com.intellij.css.scheme.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AndExprImpl extends ExpressionImpl implements AndExpr {

  public AndExprImpl(@NotNull final ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull final Visitor visitor) {
    visitor.visitAndExpr(this);
  }

  @Override
  public void accept(@NotNull final PsiElementVisitor visitor) {
    // This check lets one element serve both generic PSI visitors and this language's Visitor.
    if (visitor instanceof Visitor) {
      accept((Visitor)visitor);
    } else {
      super.accept(visitor);
    }
  }

  @NotNull
  public List<Expression> getExpressionList() {
    // Scans direct children only, so deeper expressions stay inside their own nested group nodes.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, Expression.class);
  }
}
