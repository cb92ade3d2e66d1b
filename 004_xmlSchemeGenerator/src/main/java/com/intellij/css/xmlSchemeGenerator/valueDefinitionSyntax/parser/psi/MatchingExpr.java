/*
 * A juxtaposition node; its units are kept in the order written, as in <top> , <left>.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Units written one after another.
 */
public interface MatchingExpr extends Expression {

  @NotNull
  List<MatchingUnit> getMatchingUnitList();
}
