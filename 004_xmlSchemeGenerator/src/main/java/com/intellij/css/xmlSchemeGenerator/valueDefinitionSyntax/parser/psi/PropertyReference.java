package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A reference to a property's value, e.g. "<'margin'>".
 */
public interface PropertyReference extends PsiElement {

  /**
   * The property name between the quotes, e.g. "margin".
   */
  @NotNull
  PsiElement getIdent();
}
