package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A function type reference, e.g. "<calc()>".
 */
public interface FuncCall extends PsiElement {

  /**
   * Just the name, e.g. "calc"; the angle brackets and parentheses are separate tokens.
   */
  @NotNull
  PsiElement getIdent();
}
