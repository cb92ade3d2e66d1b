package com.intellij.css.xmlSchemeGenerator.generator

import javax.xml.transform.stream.StreamResult

import org.w3c.dom.Element
import org.w3c.dom.Node

interface XmlBuilder {
  fun addTag(name: String, action: (Element) -> Unit = {})

  fun addComment(text: String)

  /**
   * Targets the tag added most recently, so call order matters.
   */
  fun addAttributeToLastChild(name: String, value: String)

  val lastChild: Node?

  fun removeLastChild()

  fun outputContent(result: StreamResult)
}
