package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A type reference, e.g. "<length [0,\u221e]>".
 */
public interface Inline extends PsiElement {

  /**
   * Only the type name; a value range, if any, is a separate child.
   */
  @NotNull
  PsiElement getIdent();
}
