/*
 * Wraps a function written with its arguments. It gives visitors the function name, the argument
 * expression and, as a shortcut, the units of a juxtaposition inside it.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxTokenTypes;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FuncParamsImpl extends ASTWrapperPsiElement implements FuncParams {
  public FuncParamsImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull Visitor visitor) {
    visitor.visitFuncParams(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof Visitor) accept((Visitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public PsiElement getIdent() {
    return findChildByType(CssValueDefinitionSyntaxTokenTypes.IDENT);
  }

  @NotNull
  public Expression getExpression() {
    // Only direct children are searched, so this is the expression between the parentheses.
    return findChildByClass(Expression.class);
  }

  @NotNull
  public List<MatchingUnit> getMatchingUnitList() {
    // findChildOfType searches all descendants, so this reaches the first MatchingExpr even below
    // the or-levels. For rect( <top>, <left> ) it yields three units; with several alternatives,
    // only the first alternative's units are returned.
    return PsiTreeUtil.getChildrenOfTypeAsList(PsiTreeUtil.findChildOfType(this, MatchingExpr.class), MatchingUnit.class);
  }

}
