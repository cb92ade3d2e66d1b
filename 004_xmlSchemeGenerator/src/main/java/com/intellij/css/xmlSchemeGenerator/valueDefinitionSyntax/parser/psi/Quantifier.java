package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

/**
 * A multiplier such as "?", "#" or "{1,4}".
 */
public interface Quantifier extends PsiElement {
}
