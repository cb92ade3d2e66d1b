/*
 * Builds a PSI tree from CSS value definition syntax by recursive descent over PsiBuilder markers.
 * Binding loosens from juxtaposed units through && and || to |, and parseList builds each of those
 * levels over the next. Brackets and function arguments recurse back to the top level. Every rule
 * ends with done, drop or rollbackTo on its marker, so a failed alternative leaves the lexer where
 * it started and the caller can try the next one.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;

import static com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxTokenTypes.*;
import static com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxTypes.*;

/**
 * Parses the value definition syntax. A rule either builds its node, even for a single operand, or
 * consumes nothing; whatever the file rule leaves over becomes one error element.
 */
public class CssValueDefinitionSyntaxParser implements PsiParser {
  /**
   * A parsing rule that reports whether it matched; parseList takes one of these for its operand
   * level.
   */
  private interface Rule {
    boolean parse(PsiBuilder builder);
  }

  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    PsiBuilder.Marker file = builder.mark();
    parseOrExpr(builder);
    // Trailing tokens, for example an unmatched ], go into a single error element so that the tree
    // still covers the whole input.
    if (!builder.eof()) {
      PsiBuilder.Marker rest = builder.mark();
      while (!builder.eof()) builder.advanceLexer();
      rest.error("Unexpected text");
    }
    file.done(root);
    return builder.getTreeBuilt();
  }

  private static boolean parseOrExpr(PsiBuilder builder) {
    return parseList(builder, OR_EXPR, OR, CssValueDefinitionSyntaxParser::parseOrAnyExpr);
  }

  private static boolean parseOrAnyExpr(PsiBuilder builder) {
    return parseList(builder, OR_ANY_EXPR, DOUBLE_OR, CssValueDefinitionSyntaxParser::parseAndAnyExpr);
  }

  private static boolean parseAndAnyExpr(PsiBuilder builder) {
    return parseList(builder, AND_ANY_EXPR, DOUBLE_AND, CssValueDefinitionSyntaxParser::parseMatchingExpr);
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
    while (builder.getTokenType() == separator) {
      PsiBuilder.Marker next = builder.mark();
      builder.advanceLexer();
      if (!operand.parse(builder)) {
        next.rollbackTo();
        break;
      }
      next.drop();
    }
    // The node is built even for one operand, so a lone keyword a is nested as OR_EXPR,
    // OR_ANY_EXPR, AND_ANY_EXPR, MATCHING_EXPR, MATCHING_UNIT, TERMINAL_EXPR, KEYWORD.
    marker.done(type);
    return true;
  }

  private static boolean parseMatchingExpr(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    if (!parseMatchingUnit(builder)) {
      marker.drop();
      return false;
    }
    while (parseMatchingUnit(builder)) ;
    marker.done(MATCHING_EXPR);
    return true;
  }

  private static boolean parseMatchingUnit(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    if (parseGroupExpr(builder) || parseTerminalExpr(builder)) {
      marker.done(MATCHING_UNIT);
      return true;
    }
    marker.drop();
    return false;
  }

  private static boolean parseGroupExpr(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    if (consume(builder, LBRACKET) && parseOrExpr(builder) && consume(builder, RBRACKET)) {
      while (parseQuantifier(builder)) ;
      marker.done(GROUP_EXPR);
      return true;
    }
    marker.rollbackTo();
    return false;
  }

  private static boolean parseTerminalExpr(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // FUNC_PARAMS must be tried before the bare keyword, because both start with IDENT. If the
    // keyword came first, it would take rect in rect( <top> ) and leave the ( unparsed. Each
    // alternative rolls back fully on failure, so the next one starts at the same token.
    if (parseFuncParams(builder)
        || parseTokens(builder, FUNC_CALL, LT, IDENT, LPAREN, RPAREN, GT)
        || parseTokens(builder, PROPERTY_REFERENCE, LT, Q, IDENT, Q, GT)
        || parseInline(builder)
        || parseTokens(builder, KEYWORD, IDENT)
        || parseValue(builder)
        || parseTextValue(builder)) {
      while (parseQuantifier(builder)) ;
      marker.done(TERMINAL_EXPR);
      return true;
    }
    marker.drop();
    return false;
  }

  private static boolean parseFuncParams(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // The arguments are a full nested expression, so rect( <top>, <left> ) holds a MATCHING_EXPR
    // made of an inline, a comma text value and another inline.
    if (consume(builder, IDENT) && consume(builder, LPAREN) && parseOrExpr(builder) && consume(builder, RPAREN)) {
      marker.done(FUNC_PARAMS);
      return true;
    }
    marker.rollbackTo();
    return false;
  }

  private static boolean parseInline(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // The range is optional, since parseValueRange rolls itself back when there is none, so both
    // <length> and <length [0,10]> parse.
    if (consume(builder, LT) && consume(builder, IDENT)) {
      parseValueRange(builder);
      if (consume(builder, GT)) {
        marker.done(INLINE);
        return true;
      }
    }
    marker.rollbackTo();
    return false;
  }

  private static void parseValueRange(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // Each bound may be negative and may be an integer, a value with a unit or the INFINITY token.
    // A malformed range consumes nothing, and parseInline then fails on the missing >.
    if (consume(builder, LBRACKET) && parseValue(builder) && consume(builder, COMMA) && parseValue(builder)
        && consume(builder, RBRACKET)) {
      marker.done(VALUE_RANGE);
    }
    else {
      marker.rollbackTo();
    }
  }

  private static boolean parseValue(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // The minus sign is optional and taken first. If no number follows, rollbackTo gives it back
    // too, so a lone - never forms a VALUE.
    consume(builder, MINUS);
    if (consume(builder, INT) || consume(builder, VALUE_WITH_UNIT) || consume(builder, INFINITY)) {
      marker.done(VALUE);
      return true;
    }
    marker.rollbackTo();
    return false;
  }

  private static boolean parseTextValue(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // The quoted form takes exactly one token of any type between the quotes, and a missing
    // closing quote rolls everything back. Unquoted, only a bare comma, slash or TEXT token
    // counts.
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

  private static boolean parseQuantifier(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    // # may stand alone or take counts, as in #{1,4}; counts that don't parse are left unconsumed,
    // and the # then forms the quantifier by itself.
    if (consume(builder, HASH)) {
      parseRepeatCounts(builder);
    }
    else if (!consume(builder, ASTERISK) && !consume(builder, PLUS) && !consume(builder, OPTIONAL)
             && !consume(builder, EXCL) && !parseRepeatCounts(builder)) {
      marker.drop();
      return false;
    }
    marker.done(QUANTIFIER);
    return true;
  }

  /**
   * '{' INT (',' INT?)? '}', consuming nothing when it does not match.
   */
  private static boolean parseRepeatCounts(PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    if (consume(builder, LBRACE) && consume(builder, INT)) {
      if (consume(builder, COMMA)) consume(builder, INT);
      if (consume(builder, RBRACE)) {
        // This uses drop, not done, so the braces and counts stay as plain tokens inside the
        // surrounding QUANTIFIER node.
        marker.drop();
        return true;
      }
    }
    marker.rollbackTo();
    return false;
  }

  /**
   * Builds a node of the given type from exactly these tokens, or consumes nothing.
   */
  private static boolean parseTokens(PsiBuilder builder, IElementType type, IElementType... tokens) {
    PsiBuilder.Marker marker = builder.mark();
    for (IElementType token : tokens) {
      if (!consume(builder, token)) {
        marker.rollbackTo();
        return false;
      }
    }
    marker.done(type);
    return true;
  }

  private static boolean consume(PsiBuilder builder, IElementType token) {
    // Compares by identity; on a mismatch the lexer does not move.
    if (builder.getTokenType() != token) return false;
    builder.advanceLexer();
    return true;
  }
}
