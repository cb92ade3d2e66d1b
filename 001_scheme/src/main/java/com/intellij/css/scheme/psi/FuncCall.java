/*
 * Function call node exposing its first Expression child, which may be absent.
 */
package com.intellij.css.scheme.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface FuncCall extends PsiElement {

  @Nullable
  Expression getExpression();

}
