/*
 * Inline PSI node type declaring nothing beyond PsiElement.
 */
package com.intellij.css.scheme.psi;

import com.intellij.psi.PsiElement;

public interface Inline extends PsiElement {

}
