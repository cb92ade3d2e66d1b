package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An expression made of operands joined by one combinator.
 */
public interface Group extends Expression {

  /**
   * The operands in source order.
   */
  @NotNull
  List<Expression> getExpressionList();

}
