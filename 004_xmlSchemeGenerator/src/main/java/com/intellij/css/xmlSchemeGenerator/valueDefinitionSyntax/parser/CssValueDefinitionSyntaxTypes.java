/*
 * Names the composite node types the parser builds for CSS value-definition syntax. Factory maps
 * each node to its PSI implementation class.
 * CssValueDefinitionSyntaxParserDefinition.createElement delegates here for every node the
 * platform asks it to wrap. Node types and the token types in CssValueDefinitionSyntaxTokenTypes
 * share one IElementType subclass, so only identity tells them apart. Adding a node type needs
 * both a constant here and a branch in Factory.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.AndAnyExprImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.FuncCallImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.FuncParamsImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.GroupExprImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.InlineImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.KeywordImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.MatchingExprImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.MatchingUnitImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.OrAnyExprImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.OrExprImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.PropertyReferenceImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.QuantifierImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.TerminalExprImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.TextValueImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.ValueImpl;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.ValueRangeImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface CssValueDefinitionSyntaxTypes
{

	/**
	 * These reuse the token type class only to bind the debug name and language; whether a type is
	 * a node or a token depends on how the parser uses it.
	 */
	IElementType AND_ANY_EXPR = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("AND_ANY_EXPR");
	/**
	 * Factory.createElement has no branch for EXPRESSION, so a node of this type would reach its
	 * final else.
	 */
	IElementType EXPRESSION = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("EXPRESSION");
	IElementType FUNC_CALL = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("FUNC_CALL");
	IElementType FUNC_PARAMS = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("FUNC_PARAMS");
	IElementType GROUP_EXPR = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("GROUP_EXPR");
	IElementType INLINE = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("INLINE");
	IElementType KEYWORD = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("KEYWORD");
	IElementType MATCHING_EXPR = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("MATCHING_EXPR");
	IElementType MATCHING_UNIT = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("MATCHING_UNIT");
	IElementType OR_ANY_EXPR = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("OR_ANY_EXPR");
	IElementType OR_EXPR = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("OR_EXPR");
	IElementType PROPERTY_REFERENCE = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("PROPERTY_REFERENCE");
	IElementType QUANTIFIER = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("QUANTIFIER");
	IElementType TERMINAL_EXPR = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("TERMINAL_EXPR");
	IElementType TEXT_VALUE = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("TEXT_VALUE");
	IElementType VALUE = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("VALUE");
	IElementType VALUE_RANGE = new CssValueDefinitionSyntaxTokenTypes.CssDefinitionTokenType("VALUE_RANGE");

	class Factory
	{
		/**
		 * Types are matched by reference equality, which holds because each constant is one
		 * instance. Since all sixteen are distinct, the order of checks does not change the
		 * result. For example, an OR_EXPR node fails the first nine comparisons, matches the tenth
		 * and yields an OrExprImpl wrapping the same node.
		 */
		public static PsiElement createElement(final ASTNode node)
		{
			// A null node fails here with NullPointerException before any comparison.
			final IElementType type = node.getElementType();
			if(type == AND_ANY_EXPR)
			{
				return new AndAnyExprImpl(node);
			}
			else if(type == FUNC_CALL)
			{
				return new FuncCallImpl(node);
			}
			else if(type == FUNC_PARAMS)
			{
				return new FuncParamsImpl(node);
			}
			else if(type == GROUP_EXPR)
			{
				return new GroupExprImpl(node);
			}
			else if(type == INLINE)
			{
				return new InlineImpl(node);
			}
			else if(type == KEYWORD)
			{
				return new KeywordImpl(node);
			}
			else if(type == MATCHING_EXPR)
			{
				return new MatchingExprImpl(node);
			}
			else if(type == MATCHING_UNIT)
			{
				return new MatchingUnitImpl(node);
			}
			else if(type == OR_ANY_EXPR)
			{
				return new OrAnyExprImpl(node);
			}
			else if(type == OR_EXPR)
			{
				return new OrExprImpl(node);
			}
			else if(type == PROPERTY_REFERENCE)
			{
				return new PropertyReferenceImpl(node);
			}
			else if(type == QUANTIFIER)
			{
				return new QuantifierImpl(node);
			}
			else if(type == TERMINAL_EXPR)
			{
				return new TerminalExprImpl(node);
			}
			else if(type == TEXT_VALUE)
			{
				return new TextValueImpl(node);
			}
			else if(type == VALUE)
			{
				return new ValueImpl(node);
			}
			else if(type == VALUE_RANGE)
			{
				return new ValueRangeImpl(node);
			}
			else
			{
				// AssertionError is an Error, so handlers that catch only Exception do not stop
				// it. The message appends the type's string form, which for IElementType is its
				// debug name, for example "Unknown element type: IDENT".
				throw new AssertionError("Unknown element type: " + type);
			}
		}
	}
}
