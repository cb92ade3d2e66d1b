/*
 * Wraps an AST node as a function call. Visitor handling follows the same pattern as the
 * expression nodes. However, this class extends the plain wrapper directly, so a call is not
 * itself an Expression.
 */
package com.intellij.css.scheme.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FuncCallImpl extends ASTWrapperPsiElement implements FuncCall {

  public FuncCallImpl(@NotNull final ASTNode node) {
    super(node);
  }

  public void accept(@NotNull final Visitor visitor) {
    visitor.visitFuncCall(this);
  }

  @Override
  public void accept(@NotNull final PsiElementVisitor visitor) {
    // A typed Visitor gets visitFuncCall; any other visitor uses the inherited traversal.
    if (visitor instanceof Visitor) {
      accept((Visitor)visitor);
    } else {
      super.accept(visitor);
    }
  }

  @Nullable
  public Expression getExpression() {
    // Takes the first Expression child only and gives null when the call holds none.
    return findChildByClass(Expression.class);
  }

}
