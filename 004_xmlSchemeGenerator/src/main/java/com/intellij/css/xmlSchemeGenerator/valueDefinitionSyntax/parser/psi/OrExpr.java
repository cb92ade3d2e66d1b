package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

/**
 * Alternatives joined by "|".
 */
public interface OrExpr extends Expression, Group {
}
