/*
 * Declares the token types the lexer emits for CSS value-definition syntax. Each constant is a
 * single shared instance that the parser and factory compare by identity. Each carries
 * CssValueDefinitionSyntaxLanguage through the nested type. Punctuation tokens use their literal
 * character sequence as debug name, for example "&&" for DOUBLE_AND. Word-like tokens use the
 * constant's own name, for example "IDENT".
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

import com.intellij.psi.tree.IElementType;

public interface CssValueDefinitionSyntaxTokenTypes
{
	CssDefinitionTokenType MINUS = new CssDefinitionTokenType("MINUS");
	CssDefinitionTokenType INT = new CssDefinitionTokenType("INT");
	CssDefinitionTokenType VALUE_WITH_UNIT = new CssDefinitionTokenType("VALUE_WITH_UNIT");
	CssDefinitionTokenType IDENT = new CssDefinitionTokenType("IDENT");
	CssDefinitionTokenType TEXT = new CssDefinitionTokenType("TEXT");
	CssDefinitionTokenType Q = new CssDefinitionTokenType("'");
	CssDefinitionTokenType LT = new CssDefinitionTokenType("<");
	CssDefinitionTokenType GT = new CssDefinitionTokenType(">");
	CssDefinitionTokenType LPAREN = new CssDefinitionTokenType("(");
	CssDefinitionTokenType RPAREN = new CssDefinitionTokenType(")");
	CssDefinitionTokenType COMMA = new CssDefinitionTokenType(",");
	CssDefinitionTokenType SLASH = new CssDefinitionTokenType("/");
	/**
	 * The debug name is a single non-ASCII character, written as a Unicode escape so the source
	 * stays ASCII.
	 */
	CssDefinitionTokenType INFINITY = new CssDefinitionTokenType("\u221e");
	CssDefinitionTokenType DOUBLE_AND = new CssDefinitionTokenType("&&");
	CssDefinitionTokenType DOUBLE_OR = new CssDefinitionTokenType("||");
	CssDefinitionTokenType OR = new CssDefinitionTokenType("|");
	CssDefinitionTokenType LBRACKET = new CssDefinitionTokenType("[");
	CssDefinitionTokenType RBRACKET = new CssDefinitionTokenType("]");
	CssDefinitionTokenType ASTERISK = new CssDefinitionTokenType("*");
	CssDefinitionTokenType PLUS = new CssDefinitionTokenType("+");
	CssDefinitionTokenType OPTIONAL = new CssDefinitionTokenType("?");
	CssDefinitionTokenType LBRACE = new CssDefinitionTokenType("{");
	CssDefinitionTokenType RBRACE = new CssDefinitionTokenType("}");
	CssDefinitionTokenType HASH = new CssDefinitionTokenType("#");
	CssDefinitionTokenType EXCL = new CssDefinitionTokenType("!");


	/**
	 * A nested class in an interface is implicitly public and static. Its one job is to fix the
	 * language, so each constant supplies only a debug name.
	 */
	class CssDefinitionTokenType extends IElementType
	{

		public CssDefinitionTokenType(final String debugName)
		{
			super(debugName, CssValueDefinitionSyntaxLanguage.INSTANCE);
		}
	}
}
