/*
 * An expression made of one term: a function call, inline block, named value, property reference,
 * quantifier or text value.
 */
package com.intellij.css.scheme.psi;

import org.jetbrains.annotations.Nullable;

public interface SimpleExpr extends Expression {
    @Nullable
    FuncCall getFuncCall();

    @Nullable
    Inline getInline();

    @Nullable
    NamedValue getNamedValue();

    @Nullable
    PropertyReference getPropertyReference();

    @Nullable
    Quantifier getQuantifier();

    @Nullable
    TextValue getTextValue();
}
