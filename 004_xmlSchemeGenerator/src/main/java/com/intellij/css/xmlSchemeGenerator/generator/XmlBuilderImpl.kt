/*
 * Builds an XML DOM document through nested callbacks and writes it out through an XSL stylesheet.
 * The first node added becomes the root, and each later node is appended to the node on top of a
 * stack. That stack holds whichever node's action is running, so calls made inside an action nest
 * under that node. The attribute and removal methods work on the newest child of that current
 * parent.
 */
package com.intellij.css.xmlSchemeGenerator.generator

import java.util.Stack
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import org.w3c.dom.Element
import org.w3c.dom.Node

class XmlBuilderImpl: XmlBuilder {
    val factory = DocumentBuilderFactory.newInstance()
    val builder = factory.newDocumentBuilder()
    val document = builder.newDocument()

    /**
     * Holds the chain of nodes whose actions are currently running, innermost on top.
     */
    private val nodeStack = Stack<Node>()
    private var rootNode: Node? = null

    private val formattingXslUrl = XmlBuilderImpl::class.java.getResource("/formatter.xsl")
    /**
     * The resource URL as a system id, so formatter.xsl is read from disk or from inside a jar alike.
     */
    private val formattingFile = formattingXslUrl.toString()

    private val topNode: Node get() = nodeStack.peek()

    override fun addTag(name: String, action: (Element) -> Unit) {
        val element = document.createElement(name)
        setupChild(element, action)
    }

    override fun addComment(text: String) {
        val comment = document.createComment(text)
        setupChild(comment)
    }

    /**
     * Inside an action this targets the current parent's newest child; with an empty stack it
     * targets the root, and a comment or null there fails the cast.
     */
    override fun addAttributeToLastChild(name: String, value: String) {
        val element = if (nodeStack.isNotEmpty()) {
            topNode.lastChild
        } else {
            rootNode
        } as Element
        element.setAttribute(name, value)
    }

    override val lastChild: Node?
        get() = if (nodeStack.isNotEmpty()) topNode.lastChild else null

    override fun removeLastChild() {
        // With an empty stack there is no last child and nothing changes.
        lastChild ?: return
        topNode.removeChild(topNode.lastChild)
    }

    // Attaches the node (or makes it the root) and runs the action while it is the current parent.
    private fun <T: Node> setupChild(element: T, action: T.() -> Unit = {}) {
        if (rootNode == null) {
            rootNode = element
        } else {
            topNode.appendChild(element)
        }
        // Pushing before the action makes nested calls attach under this node, and popping
        // afterwards restores the previous parent.
        nodeStack.push(element)
        element.action()
        nodeStack.pop()
    }

    override fun outputContent(result: StreamResult) {
        val transformerFactory = TransformerFactory.newInstance()
        // The stylesheet drives the transform, so its templates, not a plain copy, shape the
        // output.
        val transformer = transformerFactory.newTransformer(StreamSource(formattingFile)).apply {
            setOutputProperty(OutputKeys.VERSION, "1.0")
            setOutputProperty(OutputKeys.ENCODING, "UTF-8")
            setOutputProperty(OutputKeys.INDENT, "yes")
            // Apache serializer property that sets each indent level to two spaces.
            setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
        }
        transformer.transform(DOMSource(rootNode), result)
    }
}
