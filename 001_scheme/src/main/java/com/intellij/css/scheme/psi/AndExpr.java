/*
 * Grouping expression node exposing its directly nested Expression children as operands.
 */
package com.intellij.css.scheme.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AndExpr extends Expression, Group {

  @NotNull
  List<Expression> getExpressionList();

}
