/*
 * Gives this language's elements one typed visit hook per kind, each defaulting up a chain that
 * ends in visitElement. Six hooks, the all, and, any, or, paren and simple forms, pass through
 * visitExpression. The remaining element kinds go directly to visitPsiElement. A subclass can
 * override one shared hook to handle a whole group.
 */
package com.intellij.css.scheme.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class Visitor extends PsiElementVisitor {
    public void visitAllExpr(@NotNull AllExpr o) {
        // Example chain: visitAllExpr calls visitExpression, which calls visitPsiElement, which
        // calls visitElement.
        visitExpression(o);
    }

    public void visitAndExpr(@NotNull AndExpr o) {
        visitExpression(o);
    }

    public void visitAnyExpr(@NotNull AnyExpr o) {
        visitExpression(o);
    }

    /**
     * Overriding this one method covers all six expression kinds unless their own hooks are
     * overridden.
     */
    public void visitExpression(@NotNull Expression o) {
        visitPsiElement(o);
    }

    public void visitFuncCall(@NotNull FuncCall o) {
        visitPsiElement(o);
    }

    public void visitInline(@NotNull Inline o) {
        visitPsiElement(o);
    }

    public void visitNamedValue(@NotNull NamedValue o) {
        visitPsiElement(o);
    }

    public void visitOrExpr(@NotNull OrExpr o) {
        visitExpression(o);
    }

    public void visitParenExpr(@NotNull ParenExpr o) {
        visitExpression(o);
    }

    public void visitPropertyReference(@NotNull PropertyReference o) {
        visitPsiElement(o);
    }

    public void visitQuantifier(@NotNull Quantifier o) {
        visitPsiElement(o);
    }

    public void visitSimpleExpr(@NotNull SimpleExpr o) {
        visitExpression(o);
    }

    public void visitTextValue(@NotNull TextValue o) {
        visitPsiElement(o);
    }

    /**
     * Last step in every default chain, passing the element on to the platform's generic
     * visitElement.
     */
    public void visitPsiElement(@NotNull PsiElement o) {
        visitElement(o);
    }
}
