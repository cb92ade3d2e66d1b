package com.intellij.css.xmlSchemeGenerator.webrefGenerator

import java.util.Stack

import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource

import org.w3c.dom.Comment
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Builds one tree at a time: the first node added becomes the root, and every later node attaches
 * under whichever node is being configured at that moment. A builder has no way to reset that
 * root.
 */
class XmlBuilderImpl : XmlBuilder {
  val factory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
  val builder: DocumentBuilder = factory.newDocumentBuilder()
  val document: Document = builder.newDocument()

  private val nodeStack: Stack<Node> = Stack()
  private var rootNode: Node? = null
  private val FORMATTING_XSL_URL = XmlBuilderImpl::class.java.getResource("/formatter.xsl")
  /**
   * The resource URL as a system id, so formatter.xsl is read from disk or from inside a jar alike.
   */
  private val FORMATTING_FILE = FORMATTING_XSL_URL.toString()

  private val topNode: Node get() = nodeStack.peek()

  /**
   * Adds a tag with the specified name and an optional action to configure the resulting xml.
   *
   * @param name The name of the tag to be added.
   * @param action An optional lambda function to configure the tag, receiving the tag as a parameter.
   */
  override fun addTag(name: String, action: (Element) -> Unit) = setupChild(
    element = document.createElement(name),
    action = action
  )

  /**
   * Adds a comment with the specified text.
   *
   * @param text The comment text.
   */
  override fun addComment(text: String) {
    val commentNode: Comment = document.createComment(text)
    setupChild(commentNode)
  }

  /**
   * Adds an attribute to the last child tag.
   *
   * @param name The name of the attribute.
   * @param value The value of the attribute.
   */
  override fun addAttributeToLastChild(name: String, value: String) = (
          if (nodeStack.isNotEmpty()) topNode.lastChild as Element
          else rootNode as Element
          ).let { it.setAttribute(name, value) }

  /**
   * Retrieves the last child node.
   *
   * @return The last child node, or null if there are no children.
   */
  override fun getLastChild() = if (nodeStack.isNotEmpty()) topNode.lastChild else null

  /**
   * Removes the last child node.
   *
   */
  override fun removeLastChild() {
    // When the stack is empty, getLastChild() returns null, so calling this outside an addTag
    // action does nothing.
    if (getLastChild() == null) return
    topNode.removeChild(topNode.lastChild)
  }

  /**
   * Helper function to set up a child element and optionally configure it.
   *
   * @param element The child element to be set up.
   * @param action An optional lambda function to configure the child element.
   * @param T The type of the node element.
   */
  private fun <T : Node> setupChild(element: T, action: T.() -> Unit = {}) {
    // The first node ever added becomes the root and is never appended anywhere. A second
    // top-level addTag, called while the stack is empty, fails when peek() finds no node.
    if (rootNode == null) rootNode = element else topNode.appendChild(element)
    // The node stays on the stack only while its action runs, so tags added inside the lambda nest
    // under it and siblings return to the parent.
    nodeStack.push(element)
    action(element)
    nodeStack.pop()
  }

  /**
   * Outputs document content with optional custom DOMSource.
   * The formatting file used is specified by the FORMATTING_FILE constant, which must be a valid XSLT file.
   *
   * @param result The destination for the output content.
   * @param source An optional DOMSource to use instead of the root node.
   */
  override fun outputContent(result: StreamResult, source: DOMSource?) =
    TransformerFactory
      .newInstance()
      .newTransformer(StreamSource(FORMATTING_FILE))
      .apply {
        setOutputProperty(OutputKeys.VERSION, "1.0")
        setOutputProperty(OutputKeys.ENCODING, "UTF-8")
        setOutputProperty(OutputKeys.INDENT, "yes")
        // Xalan-specific key. Without it, INDENT alone may add line breaks but no spaces.
        setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
      }.transform(source ?: DOMSource(rootNode), result)
}
