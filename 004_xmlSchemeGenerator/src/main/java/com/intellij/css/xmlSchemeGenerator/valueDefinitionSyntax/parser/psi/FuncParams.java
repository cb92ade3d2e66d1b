package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A function written with its arguments, e.g. "rect( <top>, <right> )".
 */
public interface FuncParams extends PsiElement {

  @NotNull
  PsiElement getIdent();

  /**
   * Always an OrExpr, because the parser wraps every argument list in one.
   */
  @NotNull
  Expression getExpression();

  @NotNull
  List<MatchingUnit> getMatchingUnitList();
}
