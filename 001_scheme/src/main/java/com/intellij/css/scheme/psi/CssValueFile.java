/*
 * Root PSI file of the CSS value language. It builds on PsiFileImpl with one shared file element
 * type, reports the language's file type, and gives visitors only the generic visitFile callback.
 */
package com.intellij.css.scheme.psi;

import com.intellij.css.scheme.CssValueFileType;
import com.intellij.css.scheme.CssValueLanguage;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.tree.IFileElementType;

import org.jetbrains.annotations.NotNull;

public class CssValueFile extends PsiFileImpl implements PsiFile {

  /**
   * A single static instance tied to the language; the constructor passes it as both the element
   * type and the content element type.
   */
  public static final IFileElementType FILE_ELEMENT_TYPE = new IFileElementType("CSS value file",
                                                                                CssValueLanguage.INSTANCE);

  public CssValueFile(final FileViewProvider viewProvider) {
    super(FILE_ELEMENT_TYPE, FILE_ELEMENT_TYPE, viewProvider);
  }

  @Override
  @NotNull
  public FileType getFileType() {
    return CssValueFileType.INSTANCE;
  }

  /**
   * Unlike the expression nodes, there is no typed-visitor branch here, so any visitor gets
   * visitFile.
   */
  @Override
  public void accept(@NotNull final PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }

}
