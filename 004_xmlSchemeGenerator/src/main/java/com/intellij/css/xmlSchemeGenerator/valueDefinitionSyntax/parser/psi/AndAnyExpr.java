package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

/**
 * Parts joined by "&&", all of them in any order.
 */
public interface AndAnyExpr extends Expression, Group {
}
