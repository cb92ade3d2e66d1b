/*
 * Clears and recreates the four output directories, then runs three generation stages in a fixed
 * order. First the compat-data stage writes prefixed definitions, then its collected
 * browser-specific values feed the webref stage, and finally rule attributes are filled into the
 * webref output.
 */
package com.intellij.css.xmlSchemeGenerator

import com.intellij.css.xmlSchemeGenerator.compatDataGenerator.CssCompatDataSchemaGenerator
import com.intellij.css.xmlSchemeGenerator.schemaEnrichers.XmlSchemaRuleEnricher
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.CssWebrefSchemaGenerator
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.compatDataOutputDirectoryPath
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.convertationInfoDirectoryPath
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.errorDefinitionsDirectory
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.webrefDataOutputDirectoryPath
import java.io.File

/**
 * This generates a CSS xml schema for @import, @media, @property, selectors and properties.
 * The reference is https://w3c.github.io/webref and https://github.com/mdn/browser-compat-data
 */
private val outputDirectories = listOf(
  File(webrefDataOutputDirectoryPath),
  File(compatDataOutputDirectoryPath),
  File(convertationInfoDirectoryPath),
  File(errorDefinitionsDirectory),
)

fun main() {
  resetDataFiles()
  val compatDataSchemaGenerator = CssCompatDataSchemaGenerator()
  compatDataSchemaGenerator.generate()

  // getMapOfCompatValues must follow generate(), because it skips names that generate() added to
  // the shared excludeProperties list.
  val webrefSchemaGenerator = CssWebrefSchemaGenerator(compatDataSchemaGenerator.getMapOfCompatValues())
  webrefSchemaGenerator.generate()

  val xmlSchemaRuleEnricher = XmlSchemaRuleEnricher()
  xmlSchemaRuleEnricher.enrichSchema()

}

private fun resetDataFiles(){
  outputDirectories.forEach { resetDirectory(it) }
}

/**
 * mkdir creates only the last path component, so each directory's parent must already exist or the
 * directory stays missing.
 */
private fun resetDirectory(dir: File){
  if (dir.exists()) {
    dir.deleteRecursively()
  }
  dir.mkdir()
}
