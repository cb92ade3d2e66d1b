// Stand-in for the host IDE platform: called members only.
package com.intellij.lang.impl;

import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilderFactory;
import com.intellij.lexer.Lexer;

public class PsiBuilderFactoryImpl extends PsiBuilderFactory {
  @Override
  public PsiBuilder createBuilder(ParserDefinition definition, Lexer lexer, CharSequence text) {
    return new PsiBuilderImpl(definition, lexer, text);
  }
}
