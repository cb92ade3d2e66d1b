/*
 * Wraps an AST node as a PSI element and exposes its optional INT or VALUE_WITH_UNIT token child.
 * The accept overloads send a grammar-specific Visitor to visitValue and hand any other visitor to
 * the base class.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxTokenTypes;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ValueImpl extends ASTWrapperPsiElement implements Value {
  public ValueImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull Visitor visitor) {
    visitor.visitValue(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Any other PsiElementVisitor takes the inherited path, so a generic visitor still reaches
    // this element.
    if (visitor instanceof Visitor) accept((Visitor)visitor);
    else super.accept(visitor);
  }

  @Nullable
  public PsiElement getInt() {
    // Returns the first INT child token or null; callers must handle null from either getter.
    return findChildByType(CssValueDefinitionSyntaxTokenTypes.INT);
  }

  @Nullable
  public PsiElement getValueWithUnit() {
    return findChildByType(CssValueDefinitionSyntaxTokenTypes.VALUE_WITH_UNIT);
  }

}
