/*
 * Supertype of the expression kinds that carry a list of operand expressions.
 */
package com.intellij.css.scheme.psi;

public interface Group extends Expression {
}
