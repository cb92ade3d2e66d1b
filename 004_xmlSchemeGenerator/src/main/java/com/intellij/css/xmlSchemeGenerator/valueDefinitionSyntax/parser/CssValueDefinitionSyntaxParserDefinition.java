/*
 * Connects the CSS value-definition syntax to the IntelliJ parsing pipeline. The platform
 * tokenizes text with the lexer adapter from createLexer and builds the AST with the parser from
 * createParser, rooted at FILE_ELEMENT_TYPE. It then turns each composite node into PSI through
 * CssValueDefinitionSyntaxTypes.Factory and wraps the tree in a CssValueDefinitionSyntaxFile.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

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

public class CssValueDefinitionSyntaxParserDefinition implements ParserDefinition
{

	public static final IFileElementType FILE_ELEMENT_TYPE = new IFileElementType("CSS definition file",
			CssValueDefinitionSyntaxLanguage.INSTANCE);

	@NotNull
	@Override
	public Lexer createLexer(final Project project)
	{
		return new CssValueDefinitionSyntaxLexerAdapter();
	}

	@NotNull
	public PsiParser createParser(final Project project)
	{
		return new CssValueDefinitionSyntaxParser();
	}

	@NotNull
	public IFileElementType getFileNodeType()
	{
		return FILE_ELEMENT_TYPE;
	}

	@NotNull
	public TokenSet getCommentTokens()
	{
		// An empty set means no token type is reported to the platform as a comment.
		return TokenSet.EMPTY;
	}

	@NotNull
	public TokenSet getStringLiteralElements()
	{
		return TokenSet.EMPTY;
	}

	@NotNull
	public PsiElement createElement(final ASTNode node)
	{
		// Delegates wholly to the factory, which throws AssertionError for any node type it has no
		// case for.
		return CssValueDefinitionSyntaxTypes.Factory.createElement(node);
	}

	@NotNull
	public PsiFile createFile(@NotNull final FileViewProvider viewProvider)
	{
		return new CssValueDefinitionSyntaxFile(viewProvider);
	}
}
