// Stand-in for the host IDE platform: ties a PSI file to its manager and its text.
package com.intellij.psi;

import com.intellij.testFramework.LightVirtualFile;

public class FileViewProvider {
  private final PsiManager myManager;
  private final LightVirtualFile myVirtualFile;

  public FileViewProvider(PsiManager manager, LightVirtualFile virtualFile) {
    myManager = manager;
    myVirtualFile = virtualFile;
  }

  public PsiManager getManager() {
    return myManager;
  }

  public LightVirtualFile getVirtualFile() {
    return myVirtualFile;
  }
}
