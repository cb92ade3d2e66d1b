// Stand-in for the host IDE platform: a part of the text the parser could not take.
package com.intellij.psi;

public interface PsiErrorElement extends PsiElement {
}
