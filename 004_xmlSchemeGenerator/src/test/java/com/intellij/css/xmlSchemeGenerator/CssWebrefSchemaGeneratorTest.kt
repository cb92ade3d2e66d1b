/*
 * Writes a one-module webref JSON file, runs CssWebrefSchemaGenerator on it and compares the full
 * generated XML.
 */
package com.intellij.css.xmlSchemeGenerator

import com.intellij.css.xmlSchemeGenerator.generator.CssWebrefSchemaGenerator
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class CssWebrefSchemaGeneratorTest {
  @Test
  fun generatesPropertiesValuesSelectorsAndMediaFeatures(@TempDir dir: File) {
    val json = File(dir, "css-test.json")
    // Level 3 in the spec title shows up as declared-in 3.0 on each element, not animatable as
    // animatable no, the range-typed @media descriptor as a media-feature with min-max yes,
    // ::marker as pseudo-element marker, and the <shape> value as named-value shape.
    json.writeText("""
      {"spec": {"title": "CSS Test Module Level 3", "url": "https://example.org/css-test-3/"},
       "properties": [{"name": "test-prop", "href": "https://example.org/#test-prop", "inherited": "no",
                       "animationType": "not animatable",
                       "value": "auto | <length>#, <integer>? | [ <'margin'> || <shape> ]{1,4}"}],
       "values": [{"name": "<shape>", "type": "type", "value": "circle | ellipse"}],
       "selectors": [{"name": "::marker", "href": "https://example.org/#marker"}],
       "atrules": [{"name": "@media", "descriptors": [{"name": "width", "for": "@media", "type": "range", "value": "<length>"}]}]}
    """)
    val generator = CssWebrefSchemaGenerator()
    generator.generateFromFile(json.path)
    // The top bars give an or-group; <length># gets comma-separated, and the ", <integer>?" tail
    // becomes a min 0 group holding the comma text and integer; || gives type any and {1,4} gives
    // max 4 with no min written; <'margin'> becomes a property reference while <shape> is inlined.
    // Elements come out as property, media-feature, pseudo-element, named-value, not in the JSON's
    // order.
    assertEquals("""
      <?xml version="1.0" encoding="UTF-8"?><definitions xmlns="urn:schemas-jetbrains-com:css-xml">
          <!--CSS Test Module Level 3
      https://example.org/css-test-3/
      -->
          <property animatable="no" declared-in="3.0" id="test-prop" inherited="no" url="https://example.org/#test-prop">
              <group type="or">
                  <name value="auto"/>
                  <group>
                      <length comma-separated="yes"/>
                      <group min="0">
                          <text value=","/>
                          <integer/>
                      </group>
                  </group>
                  <group max="4" type="any">
                      <property id="margin"/>
                      <inline id="shape"/>
                  </group>
              </group>
          </property>
          <media-feature declared-in="3.0" id="width" min-max="yes">
              <length/>
          </media-feature>
          <pseudo-element declared-in="3.0" id="marker" url="https://example.org/#marker"/>
          <named-value declared-in="3.0" id="shape">
              <group type="or">
                  <name value="circle"/>
                  <name value="ellipse"/>
              </group>
          </named-value>
      </definitions>
    """.trimIndent(), generator.getGeneratedText().trim())
  }
}
