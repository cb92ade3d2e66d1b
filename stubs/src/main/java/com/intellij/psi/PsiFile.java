// Stand-in for the host IDE platform: the PSI root of a parsed file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;

public interface PsiFile extends PsiElement {
  FileType getFileType();
}
