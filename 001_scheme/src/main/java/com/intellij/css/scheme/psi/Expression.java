/*
 * Common PSI type shared by the value grammar's expression nodes.
 */
package com.intellij.css.scheme.psi;

import com.intellij.psi.PsiElement;

public interface Expression extends PsiElement {

}
