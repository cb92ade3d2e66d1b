// Stand-in for the host IDE platform: a plain type, nothing is read back from it.
package com.intellij.psi;

import com.intellij.testFramework.LightVirtualFile;

public class FileViewProvider {
  public FileViewProvider(PsiManager manager, LightVirtualFile virtualFile) {
  }
}
