package com.intellij.css.xmlSchemeGenerator.webrefGenerator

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
