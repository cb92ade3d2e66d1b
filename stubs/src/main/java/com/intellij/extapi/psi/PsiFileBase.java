// Stand-in for the host IDE platform: a PSI file of one language.
package com.intellij.extapi.psi;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.impl.source.PsiFileImpl;

public abstract class PsiFileBase extends PsiFileImpl {
  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    // Ignores the language, which the platform keeps for the file.
    super(viewProvider);
  }
}
