/*
 * Builder interface that the generator and the value visitor write through, plus helpers that
 * serialize its content. Attribute additions and removals target the last child, and outputContent
 * writes the finished tree to a file or to a string.
 */
package com.intellij.css.xmlSchemeGenerator.generator

import java.io.ByteArrayOutputStream
import java.io.File
import javax.xml.transform.stream.StreamResult

import org.w3c.dom.Element
import org.w3c.dom.Node

interface XmlBuilder {
  fun addTag(name: String, action: (Element) -> Unit = {})

  fun addComment(text: String)

  fun addAttributeToLastChild(name: String, value: String)

  val lastChild: Node?

  fun removeLastChild()

  fun outputContent(result: StreamResult)
}

fun saveToFile(xmlBuilder: XmlBuilder, outputFile: File) {
    val result = StreamResult(outputFile)
    xmlBuilder.outputContent(result)
}

/**
 * The bytes are decoded with the platform default charset.
 */
fun getText(xmlBuilder: XmlBuilder): String {
    val stream = ByteArrayOutputStream()
    val result = StreamResult(stream)
    xmlBuilder.outputContent(result)
    return stream.toString()
}
