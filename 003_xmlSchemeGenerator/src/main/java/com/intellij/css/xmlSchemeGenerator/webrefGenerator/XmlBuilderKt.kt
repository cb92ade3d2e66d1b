@file:JvmName("XmlBuilderKt")

package com.intellij.css.xmlSchemeGenerator.webrefGenerator

import java.io.ByteArrayOutputStream
import java.io.File

import javax.xml.transform.stream.StreamResult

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
