@file:JvmName("CssCompatDataSchemaGeneratorKt")

package com.intellij.css.xmlSchemeGenerator.compatDataGenerator

import com.intellij.css.xmlSchemeGenerator.generator.resetDir
import java.io.File

val inputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/browserCompatDataJsons/"
val outputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/xmlsCompatData/"

fun main() {
  // The output directory is reset first, so XML from earlier runs does not remain.
  resetDir(outputDirectoryPath)
  listOf("types", "properties", "selectors").forEach {
    val path = inputDirectoryPath + it
    val directory = File(path)
    if (directory.exists() && directory.isDirectory) {
      val listFiles = directory.listFiles()
      val generator = CssCompatDataSchemaGenerator()
      // A fresh generator per category writes one file, for example prefixed-types.xml. A missing
      // category directory stops the whole run.
      generator.generateFrom(listFiles!!)
      generator.saveToFile(outputDirectoryPath + "prefixed-$it" + ".xml")
    }
    else return
  }
}
