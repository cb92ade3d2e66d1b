/*
 * Parses value-definition-syntax text through CssValueDefinitionSyntaxParsingUtil and checks where
 * error elements appear.
 */
package com.intellij.css.xmlSchemeGenerator

import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.CssValueDefinitionSyntaxParsingUtil
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.OrExpr
import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.hasErrorElementInRange
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CssValueDefinitionSyntaxParsingUtilTest {
  /**
   * Searches the whole text, so an error element anywhere makes this true.
   */
  private fun hasError(text: String): Boolean {
    val file = CssValueDefinitionSyntaxParsingUtil.parseFile(text)
    return file.hasErrorElementInRange(TextRange(0, file.text.length))
  }

  @Test
  fun everyRuleParsesAndBrokenTextGivesAnErrorElement() {
    val text = "[ auto || <'margin'> && <calc()> ]? | rect( <length [-1,\u221e]>, 2.5em ) <x>#{1,4} | ',' / ; a+ b* c! d{2,}"
    val file = CssValueDefinitionSyntaxParsingUtil.parseFile(text)
    assertFalse(file.hasErrorElementInRange(TextRange(0, text.length)))
    // The top-level bars give three alternatives: the bracketed group with ?, the rect(...)
    // sequence, and the sequence from ',' to d{2,}.
    assertEquals(3, (file.firstChild as OrExpr).expressionList.size)
    assertEquals(text, file.text)

    // Cut-short inputs: an unclosed bracket, a bar with nothing after it, and an unclosed angle
    // type.
    assertTrue(hasError("[ a | b"))
    assertTrue(hasError("a | "))
    assertTrue(hasError("<length"))
  }
}
