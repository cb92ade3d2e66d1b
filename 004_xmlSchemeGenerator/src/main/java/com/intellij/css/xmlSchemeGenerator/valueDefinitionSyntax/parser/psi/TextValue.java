package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

/**
 * A literal character: ",", "/", another single character, or a quoted one.
 */
public interface TextValue extends PsiElement {
}
