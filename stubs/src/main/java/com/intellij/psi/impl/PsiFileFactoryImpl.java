// Stand-in for the host IDE platform: creates a PSI file through its language's parser definition.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilderFactory;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.testFramework.LightVirtualFile;

public class PsiFileFactoryImpl extends PsiFileFactory {
  private final PsiManager myManager;

  public PsiFileFactoryImpl(PsiManager manager) {
    myManager = manager;
  }

  /**
   * Parses the file's text at once; null when the language has no parser definition.
   */
  public PsiFile trySetupPsiForFile(LightVirtualFile virtualFile, Language language, boolean physical, boolean markAsCopy) {
    // physical and markAsCopy are ignored here; the platform uses both.
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
    if (definition == null) return null;
    Project project = myManager.getProject();
    PsiFileImpl file = (PsiFileImpl)definition.createFile(new FileViewProvider(myManager, virtualFile));
    PsiBuilder builder = PsiBuilderFactory.getInstance().createBuilder(definition, definition.createLexer(project), virtualFile.getContent());
    file.setTree(definition.createParser(project).parse(definition.getFileNodeType(), builder));
    return file;
  }
}
