/*
 * Runs the schema generation pipeline end to end on files written under a relative resources
 * directory, then checks the result. Compat data from a browser compat JSON is generated first.
 * Its map of keyword equivalents is handed to the webref generator, and the rule enricher then
 * adds a rules attribute to the generated property. A second test checks the absent descriptor log
 * processor: it trims each line, drops blank ones and keeps only the first copy of each.
 */
package com.intellij.css.xmlSchemeGenerator

import com.intellij.css.xmlSchemeGenerator.compatDataGenerator.CssCompatDataSchemaGenerator
import com.intellij.css.xmlSchemeGenerator.schemaEnrichers.XmlSchemaRuleEnricher
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.CssWebrefSchemaGenerator
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class CssSchemaGeneratorRunnerTest {
  private val resources = File("plugins/css/xmlSchemeGenerator/resources")

  private fun write(path: String, text: String) = File(resources, path).apply { parentFile.mkdirs() }.writeText(text)

  @Test
  fun compatValuesGoIntoWebrefSchemesAndRulesAreEnriched() {
    // Wiping the directory first means the compared file can only come from this run.
    resources.deleteRecursively()
    listOf("types", "selectors").forEach { File(resources, "sources/browserCompatDataJsons/$it").mkdirs() }
    listOf("result/webref", "result/browser-specific", "logs/convertationInfo").forEach { File(resources, it).mkdirs() }
    // The grab keyword gets a prefixed chrome entry, which is what puts -webkit-grab next to grab
    // in an or-group in the expected XML.
    write("sources/browserCompatDataJsons/properties/cursor.json", """
      {"css": {"properties": {"cursor": {
        "__compat": {"support": {"firefox": {"version_added": "1"}}},
        "grab": {"__compat": {"support": {"chrome": [{"version_added": "68"}, {"version_added": "1", "prefix": "-webkit-"}]}}}}}}}
    """)
    write("sources/webrefJsons/css-ui.json", """
      {"spec": {"title": "CSS UI Level 4", "url": "https://example.org/css-ui-4/"},
       "properties": [{"name": "cursor", "value": "auto | grab"}, {"name": "clip", "value": "rect( <top>, <left> ) | auto"}]}
    """)

    val compatDataSchemaGenerator = CssCompatDataSchemaGenerator()
    compatDataSchemaGenerator.generate()
    // generate must fill the compat map before the map is passed on, because the webref run reads
    // its equivalents and uses them up.
    CssWebrefSchemaGenerator(compatDataSchemaGenerator.getMapOfCompatValues()).generate()
    val enricher = XmlSchemaRuleEnricher()
    // The preset rule list for cursor ends up as its rules attribute, while clip has none and gets
    // no such attribute.
    enricher.propertyToRulesMap["cursor"] = "noname,@page"
    enricher.enrichRuleAttribute()

    assertEquals("""
      <?xml version="1.0" encoding="UTF-8"?><definitions xmlns="urn:schemas-jetbrains-com:css-xml">
          <!--CSS UI Level 4
      https://example.org/css-ui-4/
      -->
          <property declared-in="4.0" id="cursor" rules="noname,@page">
              <group type="or">
                  <name value="auto"/>
                  <group type="or">
                      <name value="grab"/>
                      <name value="-webkit-grab"/>
                  </group>
              </group>
          </property>
          <function declared-in="4.0" id="rect">
              <group>
                  <inline id="top"/>
                  <text value=","/>
                  <inline id="left"/>
              </group>
          </function>
          <property declared-in="4.0" id="clip">
              <group type="or">
                  <invoke id="rect"/>
                  <name value="auto"/>
              </group>
          </property>
      </definitions>
    """.trimIndent(), File(resources, "result/webref/css-ui.xml").readText().trim())
  }

  @Test
  fun logProcessorKeepsDistinctLinesInOrder(@TempDir dir: File) {
    val log = File(dir, "x.log").apply { writeText("b: missing\n\n  a: missing\nb: missing \na: missing\n") }
    assertEquals(listOf("b: missing", "a: missing"), AbsentCSSDescriptorsLogProcessor.processLogFile(log.path))
  }
}
