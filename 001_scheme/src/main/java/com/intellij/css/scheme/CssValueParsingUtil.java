package com.intellij.css.scheme;

import com.intellij.css.scheme.psi.CssValueFile;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.PsiBuilderFactory;
import com.intellij.lang.impl.PsiBuilderFactoryImpl;
import com.intellij.mock.MockApplication;
import com.intellij.mock.MockProjectEx;
import com.intellij.mock.MockPsiManager;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.impl.PsiFileFactoryImpl;
import com.intellij.testFramework.LightVirtualFile;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a minimal mock application and project once per class load, so value grammar text can be
 * parsed into PSI outside a running IDE.
 */
public final class CssValueParsingUtil {
  // Root of the mock application and project; never disposed, so they stay for the life of the JVM.
  private static final Disposable ourRootDisposable = () -> {
  };
  private static final PsiFileFactoryImpl ourFactory;

  static {
    // The application must be installed before parsing, which finds the PsiBuilderFactory
    // through ApplicationManager.
    MockApplication application = new MockApplication(ourRootDisposable);
    ApplicationManager.setApplication(application, ourRootDisposable);
    application.registerService(PsiBuilderFactory.class, new PsiBuilderFactoryImpl());
    MockProjectEx project = new MockProjectEx(ourRootDisposable);
    ourFactory = new PsiFileFactoryImpl(new MockPsiManager(project));
    // The project is the disposable of this registration and is never disposed, so the definition
    // stays registered for the JVM.
    LanguageParserDefinitions.INSTANCE.addExplicitExtension(CssValueLanguage.INSTANCE, new CssValueParserDefinition(), project);
  }

  private CssValueParsingUtil() {
  }

  /**
   * The returned file exists only in memory, backed by a LightVirtualFile.
   */
  public static CssValueFile parseFile(@NotNull String text) {
    // The name has no extension; the language is passed explicitly instead.
    LightVirtualFile vFile = new LightVirtualFile("css-value", CssValueLanguage.INSTANCE, text);
    // The file is set up as physical and not as a copy. The cast holds because the parser
    // definition's createFile returns a CssValueFile.
    return (CssValueFile)ourFactory.trySetupPsiForFile(vFile, CssValueLanguage.INSTANCE, true, false);
  }
}
