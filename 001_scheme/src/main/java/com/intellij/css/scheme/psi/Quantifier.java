/*
 * Marker type for quantifier elements in the parse tree.
 */
package com.intellij.css.scheme.psi;

import com.intellij.psi.PsiElement;

public interface Quantifier extends PsiElement {
}
