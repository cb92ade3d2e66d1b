// Stand-in for the host IDE platform: found as an application service.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.application.ApplicationManager;

public abstract class PsiBuilderFactory {
  public static PsiBuilderFactory getInstance() {
    return ApplicationManager.getApplication().getService(PsiBuilderFactory.class);
  }

  public abstract PsiBuilder createBuilder(ParserDefinition definition, Lexer lexer, CharSequence text);
}
