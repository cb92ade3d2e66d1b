/*
 * Expression holding an optional inner expression and an optional Quantifier child.
 */
package com.intellij.css.scheme.psi;

import org.jetbrains.annotations.Nullable;

public interface ParenExpr extends Expression {

  @Nullable
  Expression getExpression();

  @Nullable
  Quantifier getQuantifier();
}
