package com.intellij.css.xmlSchemeGenerator.webrefGenerator

import java.io.ByteArrayOutputStream
import java.io.File

import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Interface for building an XML document. It provides methods to add tags and comments, set attributes,
 * retrieve and remove the last added child, and output the content.
 */
interface XmlBuilder {
  /**
   * Adds a tag with the specified name and an optional action to configure the XML.
   *
   * @param name The name of the tag to be added.
   * @param action An optional lambda function to configure the tag, receiving the tag as a parameter.
   */
  fun addTag(name: String, action: (Element) -> Unit = {})

  /**
   * Adds a comment with the specified text.
   *
   * @param text The comment text.
   */
  fun addComment(text: String)

  /**
   * Adds an attribute to the last child tag.
   *
   * @param name The name of the attribute.
   * @param value The value of the attribute.
   */
  fun addAttributeToLastChild(name: String, value: String)

  /**
   * Retrieves the last child node.
   *
   * @return The last child node, or null if there are no children.
   */
  fun getLastChild(): Node?

  /**
   * Removes the last child node.
   *
   */
  fun removeLastChild()

  /**
   * Outputs document content with optional custom DOMSource.
   * The formatting file used is specified by the FORMATTING_FILE constant, which must be a valid XSLT file.
   *
   * @param result The destination for the output content.
   * @param source An optional DOMSource to use instead of the root node.
   */
  fun outputContent(result: StreamResult, source: DOMSource? = null)
}

/**
 * Helper extension function for `XmlBuilder` to save the XML document to a file.
 * It formats the output according to FORMATTING_FILE.
 * The formatting file used is specified by the FORMATTING_FILE constant, which must be a valid XSLT file.
 *
 * @param outputFile The file to save the XML document to.
 */
fun XmlBuilder.saveToFile(outputFile: File) {
  // The file is created or overwritten by the transformer.
  this.outputContent(StreamResult(outputFile))
}

/**
 * Helper extension function for `XmlBuilder` to generate a string representation of the XML document.
 * It formats the output according to the FORMATTING_FILE constant.
 *
 * @return A string representation of the XML document.
 */
fun XmlBuilder.getText(): String =
  ByteArrayOutputStream().let {
    outputContent(StreamResult(it))
    // Decoded with the platform default charset even though the output is declared as UTF-8, so
    // non-ASCII text can change on systems whose default differs.
    it.toString()
  }
