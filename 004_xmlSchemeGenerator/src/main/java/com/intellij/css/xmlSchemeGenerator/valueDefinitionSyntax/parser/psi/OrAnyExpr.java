package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

/**
 * Alternatives joined by "||", any of them in any order.
 */
public interface OrAnyExpr extends Expression, Group {
}
