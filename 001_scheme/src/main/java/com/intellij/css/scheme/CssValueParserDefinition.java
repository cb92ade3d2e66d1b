/*
 * Connects the value grammar to platform parsing. It supplies the lexer adapter, the
 * recursive-descent parser, the file node type, the PSI file class and the factory that turns
 * nodes into PSI elements. A new lexer and a new parser are created on each call, and no token
 * type counts as a comment.
 */
package com.intellij.css.scheme;

import com.intellij.css.scheme.psi.CssValueFile;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

/**
 * Parser definition of the value grammar: it wires this language's lexer, parser, PSI element
 * factory and file class together.
 */
public class CssValueParserDefinition implements ParserDefinition {

  @NotNull
  @Override
  public Lexer createLexer(final Project project) {
    return new CssValueLexerAdapter();
  }

  @NotNull
  @Override
  public PsiParser createParser(final Project project) {
    return new CssValueParser();
  }

  @NotNull
  @Override
  public IFileElementType getFileNodeType() {
    return CssValueFile.FILE_ELEMENT_TYPE;
  }

  @NotNull
  @Override
  public TokenSet getCommentTokens() {
    // Empty set: the builder has no comment tokens to skip, so it passes the parser every token it
    // does not already treat as whitespace.
    return TokenSet.EMPTY;
  }

  @NotNull
  @Override
  public PsiElement createElement(final ASTNode node) {
    return CssValueTypes.Factory.createElement(node);
  }

  @NotNull
  @Override
  public PsiFile createFile(@NotNull final FileViewProvider viewProvider) {
    return new CssValueFile(viewProvider);
  }
}
