/*
 * Walks the parse tree of a CSS value-definition string and writes matching XML tags through an
 * XmlBuilder. Combinators become group tags, terms become name, text, inline, property, invoke or
 * basic tags, and quantifiers become attributes on the builder's last child. Quantifiers are
 * applied only after a term's children are visited, so they land on the tag that term produced
 * last. The optional-after-comma rewrite reads and removes the previous tag, so output depends on
 * the builder's last-child state and on left-to-right visiting order.
 */
package com.intellij.css.xmlSchemeGenerator.generator

import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxTokenTypes
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.AndAnyExpr
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.FuncCall
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.FuncParams
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.Group
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.GroupExpr
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.Inline
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.Keyword
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.MatchingExpr
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.MatchingUnit
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.OrAnyExpr
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.OrExpr
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.PropertyReference
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.Quantifier
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.TerminalExpr
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.TextValue
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.Value
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.Visitor
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.elementType

/**
 * Tags are added through the same builder the caller is filling, so the visitor holds no output of
 * its own.
 */
open class CssValueSchemeGeneratorVisitor(private val xmlBuilder: XmlBuilder) : Visitor() {
  override fun visitOrExpr(o: OrExpr) {
    visitGroup(o, "or")
  }

  override fun visitOrAnyExpr(o: OrAnyExpr) {
    visitGroup(o, "any")
  }

  override fun visitAndAnyExpr(o: AndAnyExpr) {
    visitGroup(o, "and")
  }

  /**
   * A group tag is emitted only for two or more expressions. A single expression is visited in
   * place, so no one-child wrapper appears.
   */
  private fun <T : Group> visitGroup(o: T, type: String) {
    if (o.expressionList.size > 1) {
      xmlBuilder.addTag("group") {
        it.setAttribute("type", type)
        o.expressionList.forEach { it.accept(this) }
      }
    }
    else {
      o.expressionList.forEach { it.accept(this) }
    }
  }

  /**
   * Juxtaposed units are wrapped in an untyped group only when there are two or more. Each unit's
   * children are visited directly, so MatchingUnit itself adds no tag.
   */
  override fun visitMatchingExpr(o: MatchingExpr) {
    if (o.matchingUnitList.size > 1) {
      xmlBuilder.addTag("group") {
        acceptMatchingUnits(o.matchingUnitList)
      }
    }
    else {
      acceptMatchingUnits(o.matchingUnitList)
    }
  }

  override fun visitMatchingUnit(o: MatchingUnit) {
    o.acceptChildren(this)
  }

  /**
   * The inner expression is visited first, so its tag is the last child when the quantifiers
   * attach their attributes to it.
   */
  override fun visitGroupExpr(o: GroupExpr) {
    o.expression.accept(this)
    o.quantifierList.forEach {
      addQuantifier(it)
    }
  }

  override fun visitFuncParams(o: FuncParams) {
    if (o.matchingUnitList.size > 1) {
      xmlBuilder.addTag("group") {
        acceptMatchingUnits(o.matchingUnitList)
      }
    }
    else {
      acceptMatchingUnits(o.matchingUnitList)
    }
  }

  private fun acceptMatchingUnits(matchingUnitList: List<MatchingUnit>) {
    matchingUnitList.forEach { matchingUnit -> matchingUnit.acceptChildren(this) }
  }

  override fun visitTerminalExpr(o: TerminalExpr) {
    if (isOptionalAfterCommaCase(o)) {
      wrapWithOptionalGroup(o)
    }
    else {
      o.acceptChildren(this)
      o.quantifierList.forEach {
        addQuantifier(it)
      }
    }
  }

  /**
   * Replaces the preceding comma text tag with a group with min 0 that holds the comma and this
   * term. For example, `<a> , <b>?` becomes an optional group containing text "," and the b tag.
   * The "?" quantifier is skipped because the group's min already expresses it, while other
   * quantifiers still go on the term's last tag.
   */
  private fun wrapWithOptionalGroup(o: TerminalExpr) {
    xmlBuilder.removeLastChild()
    xmlBuilder.addTag("group") {
      it.setAttribute("min", "0")
      addTextTag(",")
      o.acceptChildren(this)
      o.quantifierList.forEach {
        if (it.text != "?")
          addQuantifier(it)
      }
    }
  }

  /**
   * True only when the term has a "?" quantifier and the previous tag's value attribute is ",". It
   * runs before the term adds any tags, while lastChild is still that sibling.
   */
  private fun isOptionalAfterCommaCase(o: TerminalExpr): Boolean {
    val optional = o.quantifierList.find { it.text == "?" }
    if (optional != null) {
      val lastSibling = xmlBuilder.lastChild
      if (lastSibling?.attributes?.getNamedItem("value")?.nodeValue == ",") {
        return true
      }
    }
    return false
  }

  override fun visitKeyword(o: Keyword) {
    xmlBuilder.addTag("name") {
      it.setAttribute("value", o.ident.text)
    }
  }

  /**
   * positive-integer and hex-color are matched before the BASIC_TAG_NAMES test, so they are
   * rewritten even though the set lists them. Any name outside the set becomes an inline reference
   * by id.
   */
  override fun visitInline(o: Inline) {
    val name = o.ident.text
    when (name) {
      "positive-integer" -> xmlBuilder.addTag("integer") {
        it.setAttribute("min-value", "1")
      }
      "hex-color" -> xmlBuilder.addTag("color")
      "zero" -> addTextTag("0")
      in BASIC_TAG_NAMES -> xmlBuilder.addTag(name)
      else -> xmlBuilder.addTag("inline") {
        it.setAttribute("id", name)
      }
    }
  }

  override fun visitPropertyReference(o: PropertyReference) {
    xmlBuilder.addTag("property") {
      it.setAttribute("id", o.ident.text)
    }
  }

  override fun visitFuncCall(o: FuncCall) {
    xmlBuilder.addTag("invoke") {
      it.setAttribute("id", o.ident.text)
    }
  }

  override fun visitTextValue(o: TextValue) {
    addTextTag(o.text)
  }

  /**
   * unquoteString strips surrounding quotes, so a quoted literal `','` is stored as `,`.
   */
  fun addTextTag(value: String) {
    xmlBuilder.addTag("text") {
      it.setAttribute("value", StringUtil.unquoteString(value))
    }
  }

  /**
   * Numeric literals are stored as name tags, using the integer token when present and otherwise
   * the value-with-unit token.
   */
  override fun visitValue(o: Value) {
    xmlBuilder.addTag("name") {
      it.setAttribute("value", (o.int ?: o.valueWithUnit)?.text)
    }
  }

  /**
   * Must run right after the quantified term's tags are added, since every attribute goes on the
   * last child. Min and max are written only when they differ from 1. For example, `*` writes min
   * 0 and max -1, while a lone `#` writes only comma-separated.
   */
  private fun addQuantifier(quantifier: Quantifier?) {
    val firstElType = quantifier?.firstChild.elementType
    if (firstElType == CssValueDefinitionSyntaxTokenTypes.EXCL) {
      xmlBuilder.addAttributeToLastChild("requiredNonEmpty", "yes")
    }
    val minMax = getMinMax(quantifier)
    if (minMax.first != 1) {
      xmlBuilder.addAttributeToLastChild("min", minMax.first.toString())
    }
    if (minMax.second != 1) {
      xmlBuilder.addAttributeToLastChild("max", minMax.second.toString())
    }
    if (quantifier?.firstChild.elementType == CssValueDefinitionSyntaxTokenTypes.HASH) {
      xmlBuilder.addAttributeToLastChild("comma-separated", "yes")
    }
  }

  /**
   * Maps the first token to a (min, max) pair where -1 means unbounded: ? gives (0,1), * gives
   * (0,-1) and + gives (1,-1). Otherwise the INT children decide, so `{3}` gives (3,3) and `{2,4}`
   * gives (2,4). An unparsable number falls back to 1, and null or any other shape gives (1,1).
   */
  private fun getMinMax(quantifier: Quantifier?): Pair<Int, Int> {
    if (quantifier != null) {
      val elType: IElementType = quantifier.firstChild.node.elementType
      if (elType == CssValueDefinitionSyntaxTokenTypes.OPTIONAL) {
        return Pair(0, 1)
      }
      if (elType == CssValueDefinitionSyntaxTokenTypes.ASTERISK) {
        return Pair(0, -1)
      }
      if (elType == CssValueDefinitionSyntaxTokenTypes.PLUS) {
        return Pair(1, -1)
      }
      val numbers = quantifier.node.getChildren(TokenSet.create(CssValueDefinitionSyntaxTokenTypes.INT))
      if (numbers.size == 1) {
        val number = StringUtil.parseInt(numbers[0].text, 1)
        return Pair(number, number)
      }
      if (numbers.size == 2) {
        return Pair(StringUtil.parseInt(numbers[0].text, 1), StringUtil.parseInt(numbers[1].text, 1))
      }
    }
    return Pair(1, 1)
  }
}
