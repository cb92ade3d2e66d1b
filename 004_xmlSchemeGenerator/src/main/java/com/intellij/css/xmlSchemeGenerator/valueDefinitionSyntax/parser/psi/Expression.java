package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

/**
 * The expression kinds that a Visitor sends to visitExpression.
 */
public interface Expression extends PsiElement {
}
