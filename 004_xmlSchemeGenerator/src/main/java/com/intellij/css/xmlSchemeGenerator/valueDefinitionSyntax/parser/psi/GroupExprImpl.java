/*
 * Wraps a bracketed group node. It exposes the expression inside the brackets and the quantifiers
 * written after the closing one.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GroupExprImpl extends ASTWrapperPsiElement implements GroupExpr {
  public GroupExprImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull Visitor visitor) {
    visitor.visitGroupExpr(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof Visitor) accept((Visitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public Expression getExpression() {
    // This returns the first direct Expression child. Quantifiers are not Expressions, so they
    // never match here.
    return findChildByClass(Expression.class);
  }

  @NotNull
  public List<Quantifier> getQuantifierList() {
    // Only direct children are listed, in source order, so [ a ]+# yields two quantifiers.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, Quantifier.class);
  }

}
