package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

/**
 * One unit of a juxtaposition: a bracketed group or a terminal.
 */
public interface MatchingUnit extends PsiElement {
}
