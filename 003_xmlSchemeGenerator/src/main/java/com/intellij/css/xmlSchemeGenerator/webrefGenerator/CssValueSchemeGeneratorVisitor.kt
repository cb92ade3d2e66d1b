package com.intellij.css.xmlSchemeGenerator.webrefGenerator

import com.intellij.css.xmlSchemeGenerator.compatDataGenerator.ValuesBrowserSpecificEquivalents
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.FuncParams
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.Keyword
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element
import com.intellij.css.xmlSchemeGenerator.generator.CssValueSchemeGeneratorVisitor as ValueVisitor
import com.intellij.css.xmlSchemeGenerator.generator.XmlBuilder as ValueXmlBuilder

/**
 * Writes a value definition as the value visitor of the generator module does, onto this module's
 * builder. A function with arguments is only invoked, since generateContextFunctions has already
 * written it as a function, and a keyword with browser-specific equivalents becomes an or-group of
 * the keyword and its equivalents, which are then used up.
 */
class CssValueSchemeGeneratorVisitor(private val xmlBuilder: XmlBuilder, private val compatValues: ValuesBrowserSpecificEquivalents?) :
  ValueVisitor(object : ValueXmlBuilder {
    /**
     * Every member forwards to this module's builder, so the base visitor writes into the same
     * document as the rest of this module.
     */
    override fun addTag(name: String, action: (Element) -> Unit) = xmlBuilder.addTag(name, action)
    override fun addComment(text: String) = xmlBuilder.addComment(text)
    override fun addAttributeToLastChild(name: String, value: String) = xmlBuilder.addAttributeToLastChild(name, value)
    override val lastChild get() = xmlBuilder.getLastChild()
    override fun removeLastChild() = xmlBuilder.removeLastChild()
    override fun outputContent(result: StreamResult) = xmlBuilder.outputContent(result)
  }) {

  override fun visitFuncParams(o: FuncParams) {
    xmlBuilder.addTag("invoke") {
      it.setAttribute("id", o.ident.text)
    }
  }

  override fun visitKeyword(o: Keyword) {
    val name = o.ident.text
    // A null map and a keyword with no entry both fall through to the base visitor.
    val equivalents = compatValues?.get(name).orEmpty()
    if (equivalents.isEmpty()) {
      super.visitKeyword(o)
      return
    }
    // The name tags are added while the group's action runs, so they become its children: "grab"
    // with "-webkit-grab" gives an or-group of both names.
    xmlBuilder.addTag("group") {
      it.setAttribute("type", "or")
      (listOf(name) + equivalents).forEach { value ->
        xmlBuilder.addTag("name") { tag -> tag.setAttribute("value", value) }
      }
    }
    // The entry is consumed, so a later occurrence of the same keyword is written plain. The
    // non-null assertion holds because a non-empty list came from this map.
    compatValues!!.remove(name)
  }
}
