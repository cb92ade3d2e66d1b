/*
 * Writes a small compatibility-data JSON file to a temporary folder, runs
 * CssCompatDataSchemaGenerator on it and compares the XML held in its xmlBuilder.
 */
package com.intellij.css.xmlSchemeGenerator

import com.intellij.css.xmlSchemeGenerator.compatDataGenerator.CssCompatDataSchemaGenerator
import com.intellij.css.xmlSchemeGenerator.generator.getText
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class CssCompatDataSchemaGeneratorTest {
  @Test
  fun writesPrefixesStillInUse(@TempDir dir: File) {
    val json = File(dir, "properties.json")
    // Of the four properties, user-select has a Safari entry with a -webkit- prefix and no
    // version_removed, and -webkit-box-shadow carries the prefix in its name; -moz-float-edge and
    // color are expected to add nothing.
    json.writeText("""
      {"css": {"properties": {
        "user-select": {"__compat": {"support": {
          "safari": {"version_added": "3", "prefix": "-webkit-"},
          "firefox": [{"version_added": "69"}, {"version_added": "2", "prefix": "-moz-", "version_removed": "69"}]}}},
        "-webkit-box-shadow": {"__compat": {"support": {"chrome": {"version_added": "4"}}}},
        "-moz-float-edge": {"__compat": {"support": {"firefox": {"version_added": "1"}}}},
        "color": {"__compat": {"support": {"chrome": {"version_added": "1"}}}}}}}
    """)
    val generator = CssCompatDataSchemaGenerator()
    generator.generateFrom(arrayOf(json))
    // The prefix is written without dashes, and -webkit-box-shadow appears as id box-shadow.
    assertEquals("""
      <?xml version="1.0" encoding="UTF-8"?><definitions xmlns="urn:schemas-jetbrains-com:css-xml">
          <prefixed-property id="user-select" prefix="webkit"/>
          <prefixed-property id="box-shadow" prefix="webkit"/>
      </definitions>
    """.trimIndent(), getText(generator.xmlBuilder).trim())
  }
}
