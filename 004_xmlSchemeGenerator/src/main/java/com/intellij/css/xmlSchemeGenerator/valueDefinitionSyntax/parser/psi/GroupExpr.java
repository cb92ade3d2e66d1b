/*
 * A bracketed subexpression node; its quantifiers follow the closing bracket, as the # does in [ a
 * | b ]#.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A bracketed expression with its quantifiers.
 */
public interface GroupExpr extends Expression {

  @NotNull
  Expression getExpression();

  @NotNull
  List<Quantifier> getQuantifierList();
}
