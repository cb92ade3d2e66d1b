package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/**
 * A number: an INT or a VALUE_WITH_UNIT token, or the infinity sign, with an optional minus.
 */
public interface Value extends PsiElement {

  /**
   * Null when the number is not an INT token, such as the infinity sign.
   */
  @Nullable
  PsiElement getInt();

  @Nullable
  PsiElement getValueWithUnit();

}
