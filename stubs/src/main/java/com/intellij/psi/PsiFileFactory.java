// Stand-in for the host IDE platform: a plain service type.
package com.intellij.psi;

public abstract class PsiFileFactory {
}
