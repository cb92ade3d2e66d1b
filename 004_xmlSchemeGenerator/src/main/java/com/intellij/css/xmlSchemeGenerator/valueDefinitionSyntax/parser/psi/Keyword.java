package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A keyword written as it stands.
 */
public interface Keyword extends PsiElement {

  /**
   * The single identifier the keyword consists of.
   */
  @NotNull
  PsiElement getIdent();
}
