/*
 * Implements a one-term expression over its AST node. Visitor dispatch reaches visitSimpleExpr,
 * and from there visitExpression by default. Each getter looks among the node's direct children
 * for one element of the wanted kind.
 */
package com.intellij.css.scheme.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SimpleExprImpl extends ExpressionImpl implements SimpleExpr {
    public SimpleExprImpl(@NotNull ASTNode node) {
        super(node);
    }

    @Override
    public void accept(@NotNull Visitor visitor) {
        // Overrides the base expression's dispatch so a Visitor can tell simple expressions apart
        // from the other expression kinds.
        visitor.visitSimpleExpr(this);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof Visitor) accept((Visitor)visitor);
        else super.accept(visitor);
    }

    @Override
    @Nullable
    public FuncCall getFuncCall() {
        // findChildByClass returns the first direct child of the given class, or null when none
        // exists. So only one of these getters is expected to return a value for a given term.
        return findChildByClass(FuncCall.class);
    }

    @Override
    @Nullable
    public Inline getInline() {
        return findChildByClass(Inline.class);
    }

    @Override
    @Nullable
    public NamedValue getNamedValue() {
        return findChildByClass(NamedValue.class);
    }

    @Override
    @Nullable
    public PropertyReference getPropertyReference() {
        return findChildByClass(PropertyReference.class);
    }

    @Override
    @Nullable
    public Quantifier getQuantifier() {
        return findChildByClass(Quantifier.class);
    }

    @Override
    @Nullable
    public TextValue getTextValue() {
        return findChildByClass(TextValue.class);
    }
}
