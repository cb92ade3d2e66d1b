package com.intellij.css.xmlSchemeGenerator.generator

import java.io.ByteArrayOutputStream
import java.io.File
import javax.xml.transform.stream.StreamResult

fun XmlBuilder.saveToFile(outputFile: File) {
    val result = StreamResult(outputFile)
    outputContent(result)
}

fun XmlBuilder.getText(): String {
    val stream = ByteArrayOutputStream()
    val result = StreamResult(stream)
    outputContent(result)
    // Decoded with the platform default charset, although the output is encoded as UTF-8.
    return stream.toString()
}
