/*
 * Recursive-descent parser for the value grammar, built on PsiBuilder markers. The entry method
 * opens a root node, runs the loosest rule and puts any tokens left over into one error element.
 * Binding runs from '|' through '||' and '&&' down to juxtaposition, then bracketed groups and
 * single terms, and each of these two may carry a quantifier. A rule that fails rolls its marker
 * back, so the builder is unchanged and the caller can try the next alternative. A rule that
 * succeeds closes a node, even around one operand.
 */
package com.intellij.css.scheme;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;

import static com.intellij.css.scheme.CssValueTokenTypes.*;
import static com.intellij.css.scheme.CssValueTypes.*;

/**
 * Parses the value grammar. A rule either builds its node, even for a single operand, or consumes
 * nothing; whatever the file rule leaves over becomes one error element.
 */
public class CssValueParser implements PsiParser {
  /**
   * Lets parseList take the next tighter rule as a method reference.
   */
  private interface Rule {
    boolean parse(PsiBuilder builder);
  }

  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    // The root marker is opened before any child so that every node, the error element included,
    // nests under the file node.
    PsiBuilder.Marker file = builder.mark();
    parseOrExpr(builder);
    // Example: for "a ]" the rule takes "a" and stops at ']', so ']' ends up in the error element.
    if (!builder.eof()) {
      PsiBuilder.Marker rest = builder.mark();
      while (!builder.eof()) builder.advanceLexer();
      rest.error("Unexpected text");
    }
    file.done(root);
    return builder.getTreeBuilt();
  }

  /**
   * Loosest level: "a | b || c" groups as a | (b || c), because the inner rule takes "b || c"
   * whole.
   */
  private static boolean parseOrExpr(PsiBuilder builder) {
    return parseList(builder, OR_EXPR, OR, CssValueParser::parseAnyExpr);
  }

  private static boolean parseAnyExpr(PsiBuilder builder) {
    return parseList(builder, ANY_EXPR, DOUBLE_OR, CssValueParser::parseAndExpr);
  }

  private static boolean parseAndExpr(PsiBuilder builder) {
    return parseList(builder, AND_EXPR, DOUBLE_AND, CssValueParser::parseAllExpr);
  }

  /**
   * operand (separator operand)*; a separator with no operand after it is left unconsumed.
   */
  private static boolean parseList(PsiBuilder builder, IElementType type, IElementType separator, Rule operand) {
    PsiBuilder.Marker marker = builder.mark();
    if (!operand.parse(builder)) {
      marker.drop();
      return false;
    }
    // Each separator gets its own marker, so a trailing separator such as the last '|' in "a |" is
    // rolled back and left for the caller or the error element.
    while (builder.getTokenType() == separator) {
      PsiBuilder.Marker next = builder.mark();
      builder.advanceLexer();
      if (!operand.parse(builder)) {
        next.rollbackTo();
        break;
      }
      next.drop();
    }
    // Closed even around one operand, so every level from OR_EXPR down appears in the tree; the
    // generator later drops groups that have a single operand.
    marker.done(type);
    return true;
  }

  /**
   * Juxtaposed units.
   */
  private static boolean parseAllExpr(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    if (!parseUnit(builder)) {
      marker.drop();
      return false;
    }
    while (parseUnit(builder)) ;
    marker.done(ALL_EXPR);
    return true;
  }

  private static boolean parseUnit(PsiBuilder builder) {
    // Brackets are tried first; if the closing ']' is missing, parseParenExpr gives back
    // everything it took.
    return parseParenExpr(builder) || parseSimpleExpr(builder);
  }

  private static boolean parseParenExpr(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // Example: "[ a || b ]!" takes '[', the inner OR_EXPR, ']' and then the '!' quantifier, all
    // inside PAREN_EXPR.
    if (consume(builder, LBRACKET) && parseOrExpr(builder) && consume(builder, RBRACKET)) {
      parseQuantifier(builder);
      marker.done(PAREN_EXPR);
      return true;
    }
    marker.rollbackTo();
    return false;
  }

  private static boolean parseSimpleExpr(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // parseFuncCall must come before the bare IDENT alternative, since both start with IDENT and
    // the bare one would stop before '('.
    if (parseFuncCall(builder)
        || parseTokens(builder, PROPERTY_REFERENCE, LT, Q, IDENT, Q, GT)
        || parseInline(builder)
        || parseTokens(builder, NAMED_VALUE, IDENT)
        || parseTokens(builder, NAMED_VALUE, INT)
        || parseTokens(builder, NAMED_VALUE, VALUE_WITH_UNIT)
        || parseTextValue(builder)) {
      parseQuantifier(builder);
      marker.done(SIMPLE_EXPR);
      return true;
    }
    // Each alternative rolls itself back on failure, so nothing has been consumed when the marker
    // is dropped here.
    marker.drop();
    return false;
  }

  /**
   * IDENT '(' OR_EXPR? ')', the name being the node's first child.
   */
  private static boolean parseFuncCall(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    if (consume(builder, IDENT) && consume(builder, LPAREN)) {
      // Arguments are optional: "none()" gives a FUNC_CALL with no expression child, which the
      // generator checks before adding a suffix.
      parseOrExpr(builder);
      if (consume(builder, RPAREN)) {
        marker.done(FUNC_CALL);
        return true;
      }
    }
    // Without the closing ')' the IDENT and '(' are given back, so the same IDENT can still parse
    // as a named value.
    marker.rollbackTo();
    return false;
  }

  /**
   * '<' IDENT ['(' ')'] ['[' bound ',' bound ']'] '>'
   */
  private static boolean parseInline(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    if (consume(builder, LT) && consume(builder, IDENT)) {
      // An empty '()' after the name is accepted but gets no node of its own.
      parseTokens(builder, null, LPAREN, RPAREN);
      parseRange(builder);
      if (consume(builder, GT)) {
        marker.done(INLINE);
        return true;
      }
    }
    marker.rollbackTo();
    return false;
  }

  /**
   * A bound is one or more numbers or other characters, such as -1 or the infinity sign.
   */
  private static void parseRange(PsiBuilder builder) {
    // The range gets no node; its tokens become plain children of INLINE, and a partial range is
    // undone entirely.
    PsiBuilder.Marker marker = builder.mark();
    if (consume(builder, LBRACKET) && parseBound(builder) && consume(builder, COMMA) && parseBound(builder)
        && consume(builder, RBRACKET)) {
      marker.drop();
    }
    else {
      marker.rollbackTo();
    }
  }

  private static boolean parseBound(PsiBuilder builder) {
    boolean found = false;
    // Takes a run of tokens, so a bound that the lexer splits into several tokens still counts as
    // one bound.
    while (consume(builder, INT) || consume(builder, VALUE_WITH_UNIT) || consume(builder, TEXT)) {
      found = true;
    }
    return found;
  }

  /**
   * ',', '/', a quoted token or another single character.
   */
  private static boolean parseTextValue(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // Between the quotes any one token is accepted, whatever its type, such as '&' in "'&'".
    if (consume(builder, Q)) {
      if (!builder.eof()) builder.advanceLexer();
      if (!consume(builder, Q)) {
        marker.rollbackTo();
        return false;
      }
    }
    else if (!consume(builder, COMMA) && !consume(builder, SLASH) && !consume(builder, TEXT)) {
      marker.drop();
      return false;
    }
    marker.done(TEXT_VALUE);
    return true;
  }

  /**
   * '*' '+' '?' '!', '#' with optional counts, or counts alone.
   */
  private static void parseQuantifier(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // After '#' the counts are optional: "<length>#" and "<length>#{1,4}" both give one
    // QUANTIFIER.
    if (consume(builder, HASH)) {
      parseRepeatCounts(builder);
    }
    else if (!consume(builder, ASTERISK) && !consume(builder, PLUS) && !consume(builder, OPTIONAL)
             && !consume(builder, EXCL) && !parseRepeatCounts(builder)) {
      marker.drop();
      return;
    }
    marker.done(QUANTIFIER);
  }

  /**
   * '{' INT (',' INT?)? '}', consuming nothing when it does not match.
   */
  private static boolean parseRepeatCounts(PsiBuilder builder) {
    // Example: "{2,}" takes '{', 2, ',' and '}', while "{,3}" fails at the INT check and rolls
    // back.
    PsiBuilder.Marker marker = builder.mark();
    if (consume(builder, LBRACE) && consume(builder, INT)) {
      if (consume(builder, COMMA)) consume(builder, INT);
      if (consume(builder, RBRACE)) {
        marker.drop();
        return true;
      }
    }
    marker.rollbackTo();
    return false;
  }

  /**
   * Takes exactly these tokens, as a node of the given type unless it is null, or consumes nothing.
   */
  private static boolean parseTokens(PsiBuilder builder, IElementType type, IElementType... tokens) {
    // With a null type the tokens become plain children of the enclosing node, as with the '()' in
    // parseInline.
    PsiBuilder.Marker marker = builder.mark();
    for (IElementType token : tokens) {
      if (!consume(builder, token)) {
        marker.rollbackTo();
        return false;
      }
    }
    if (type == null) {
      marker.drop();
    }
    else {
      marker.done(type);
    }
    return true;
  }

  private static boolean consume(PsiBuilder builder, IElementType token) {
    // Reference comparison works because each token type is one shared constant.
    if (builder.getTokenType() != token) return false;
    builder.advanceLexer();
    return true;
  }
}
