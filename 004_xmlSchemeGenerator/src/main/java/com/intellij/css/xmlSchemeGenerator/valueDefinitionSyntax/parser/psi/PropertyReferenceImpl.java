/*
 * Wraps a reference to another property's value, such as <'margin'>, and exposes the referenced
 * property's name.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxTokenTypes;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class PropertyReferenceImpl extends ASTWrapperPsiElement implements PropertyReference {
  public PropertyReferenceImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull Visitor visitor) {
    visitor.visitPropertyReference(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof Visitor) accept((Visitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public PsiElement getIdent() {
    // The quotes are separate tokens, so the first IDENT child is the bare property name, for
    // example margin for <'margin'>.
    return findChildByType(CssValueDefinitionSyntaxTokenTypes.IDENT);
  }

}
