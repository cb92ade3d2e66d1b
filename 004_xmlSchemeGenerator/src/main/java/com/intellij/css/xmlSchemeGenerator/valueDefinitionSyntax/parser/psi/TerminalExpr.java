package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A function, reference, keyword, value or text with its quantifiers.
 */
public interface TerminalExpr extends Expression {

  /**
   * Quantifiers after the term, in order; empty when there are none.
   */
  @NotNull
  List<Quantifier> getQuantifierList();
}
