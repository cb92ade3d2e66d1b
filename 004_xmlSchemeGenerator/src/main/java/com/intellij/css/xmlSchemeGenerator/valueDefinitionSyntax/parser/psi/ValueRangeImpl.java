/*
 * Implements ValueRange over an AST node, routing Visitor calls to visitValueRange and collecting
 * Value children.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ValueRangeImpl extends ASTWrapperPsiElement implements ValueRange {
  public ValueRangeImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull Visitor visitor) {
    visitor.visitValueRange(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof Visitor) accept((Visitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public List<Value> getValueList() {
    // Only direct children implementing Value are gathered, in tree order; none present yields an
    // empty list, never null.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, Value.class);
  }

}
