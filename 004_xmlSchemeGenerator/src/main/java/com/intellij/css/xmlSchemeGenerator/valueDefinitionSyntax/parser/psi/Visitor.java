/*
 * Base visitor for this grammar's PSI types, whose visit methods each forward to a more general
 * one. The six expression kinds go through visitExpression, and all other kinds go straight to
 * visitPsiElement, which ends at PsiElementVisitor.visitElement. Subclasses override just the
 * levels they care about.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class Visitor extends PsiElementVisitor {

  public void visitAndAnyExpr(@NotNull AndAnyExpr o) {
    visitExpression(o);
  }

  /**
   * AndAnyExpr, GroupExpr, MatchingExpr, OrAnyExpr, OrExpr and TerminalExpr all arrive here, so
   * overriding this covers those six at once.
   */
  public void visitExpression(@NotNull Expression o) {
    visitPsiElement(o);
  }

  public void visitFuncCall(@NotNull FuncCall o) {
    visitPsiElement(o);
  }

  public void visitFuncParams(@NotNull FuncParams o) {
    visitPsiElement(o);
  }

  public void visitGroupExpr(@NotNull GroupExpr o) {
    visitExpression(o);
  }

  public void visitInline(@NotNull Inline o) {
    visitPsiElement(o);
  }

  public void visitKeyword(@NotNull Keyword o) {
    visitPsiElement(o);
  }

  public void visitMatchingExpr(@NotNull MatchingExpr o) {
    visitExpression(o);
  }

  public void visitMatchingUnit(@NotNull MatchingUnit o) {
    visitPsiElement(o);
  }

  public void visitOrAnyExpr(@NotNull OrAnyExpr o) {
    visitExpression(o);
  }

  public void visitOrExpr(@NotNull OrExpr o) {
    visitExpression(o);
  }

  public void visitPropertyReference(@NotNull PropertyReference o) {
    visitPsiElement(o);
  }

  public void visitQuantifier(@NotNull Quantifier o) {
    visitPsiElement(o);
  }

  public void visitTerminalExpr(@NotNull TerminalExpr o) {
    visitExpression(o);
  }

  public void visitTextValue(@NotNull TextValue o) {
    visitPsiElement(o);
  }

  public void visitValue(@NotNull Value o) {
    visitPsiElement(o);
  }

  public void visitValueRange(@NotNull ValueRange o) {
    visitPsiElement(o);
  }

  /**
   * Every visit method in this class eventually reaches this point, making it a single hook for
   * all element kinds not intercepted earlier.
   */
  public void visitPsiElement(@NotNull PsiElement o) {
    visitElement(o);
  }

}
