/*
 * Marker type for text value elements in the parse tree.
 */
package com.intellij.css.scheme.psi;

import com.intellij.psi.PsiElement;

public interface TextValue extends PsiElement {
}
