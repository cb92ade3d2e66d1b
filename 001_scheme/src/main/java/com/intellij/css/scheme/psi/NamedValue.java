/*
 * PSI node type for named values, with no accessors of its own.
 */
package com.intellij.css.scheme.psi;

import com.intellij.psi.PsiElement;

public interface NamedValue extends PsiElement {

}
