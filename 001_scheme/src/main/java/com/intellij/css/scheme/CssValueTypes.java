/*
 * Defines the element types for nodes of the CSS value grammar's syntax tree and builds the PSI
 * wrapper class for each node. The parser tags nodes with these constants, and
 * Factory.createElement turns a tagged node back into its matching Impl class.
 */
package com.intellij.css.scheme;

import com.intellij.css.scheme.psi.AllExprImpl;
import com.intellij.css.scheme.psi.AndExprImpl;
import com.intellij.css.scheme.psi.AnyExprImpl;
import com.intellij.css.scheme.psi.FuncCallImpl;
import com.intellij.css.scheme.psi.InlineImpl;
import com.intellij.css.scheme.psi.NamedValueImpl;
import com.intellij.css.scheme.psi.OrExprImpl;
import com.intellij.css.scheme.psi.ParenExprImpl;
import com.intellij.css.scheme.psi.PropertyReferenceImpl;
import com.intellij.css.scheme.psi.QuantifierImpl;
import com.intellij.css.scheme.psi.SimpleExprImpl;
import com.intellij.css.scheme.psi.TextValueImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface CssValueTypes {
  /**
   * Each constant is its own CssValueTokenType instance, and the factory compares types with ==. A
   * node therefore matches only the exact object stored here, not another type that has the same
   * debug name.
   */
  IElementType ALL_EXPR = new CssValueTokenTypes.CssValueTokenType("ALL_EXPR");
  IElementType AND_EXPR = new CssValueTokenTypes.CssValueTokenType("AND_EXPR");
  IElementType ANY_EXPR = new CssValueTokenTypes.CssValueTokenType("ANY_EXPR");
  IElementType EXPRESSION = new CssValueTokenTypes.CssValueTokenType("EXPRESSION");
  IElementType FUNC_CALL = new CssValueTokenTypes.CssValueTokenType("FUNC_CALL");
  IElementType INLINE = new CssValueTokenTypes.CssValueTokenType("INLINE");
  IElementType NAMED_VALUE = new CssValueTokenTypes.CssValueTokenType("NAMED_VALUE");
  IElementType OR_EXPR = new CssValueTokenTypes.CssValueTokenType("OR_EXPR");
  IElementType PAREN_EXPR = new CssValueTokenTypes.CssValueTokenType("PAREN_EXPR");
  IElementType PROPERTY_REFERENCE = new CssValueTokenTypes.CssValueTokenType("PROPERTY_REFERENCE");
  IElementType QUANTIFIER = new CssValueTokenTypes.CssValueTokenType("QUANTIFIER");
  IElementType SIMPLE_EXPR = new CssValueTokenTypes.CssValueTokenType("SIMPLE_EXPR");
  IElementType TEXT_VALUE = new CssValueTokenTypes.CssValueTokenType("TEXT_VALUE");

  class Factory {
    /**
     * Tests the node's type against each constant in declaration order and returns a new wrapper
     * for the first match. Every Impl receives the node itself, so the wrapper and the tree node
     * stay paired.
     */
    public static PsiElement createElement(ASTNode node) {
      IElementType type = node.getElementType();
      if (type == ALL_EXPR) {
        return new AllExprImpl(node);
      }
      else if (type == AND_EXPR) {
        return new AndExprImpl(node);
      }
      else if (type == ANY_EXPR) {
        return new AnyExprImpl(node);
      }
      else if (type == FUNC_CALL) {
        return new FuncCallImpl(node);
      }
      else if (type == INLINE) {
        return new InlineImpl(node);
      }
      else if (type == NAMED_VALUE) {
        return new NamedValueImpl(node);
      }
      else if (type == OR_EXPR) {
        return new OrExprImpl(node);
      }
      else if (type == PAREN_EXPR) {
        return new ParenExprImpl(node);
      }
      else if (type == PROPERTY_REFERENCE) {
        return new PropertyReferenceImpl(node);
      }
      else if (type == QUANTIFIER) {
        return new QuantifierImpl(node);
      }
      else if (type == SIMPLE_EXPR) {
        return new SimpleExprImpl(node);
      }
      else if (type == TEXT_VALUE) {
        return new TextValueImpl(node);
      }
      // Any type without a branch above ends here, and EXPRESSION is one of them. A node of such a
      // type can't be turned into a PSI element by this factory.
      throw new AssertionError("Unknown element type: " + type);
    }
  }
}
