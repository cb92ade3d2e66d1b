/*
 * Gathers, for each property, the browser-specific spellings of its values, and also keeps one
 * merged map across all properties.
 */
package com.intellij.css.xmlSchemeGenerator.compatDataGenerator

class BrowserSpecificData() {
  val allKeywordsEquivalents = ValuesBrowserSpecificEquivalents()

  // Preserves insertion order
  var perPropertyMap: MutableMap<String, ValuesBrowserSpecificEquivalents> = mutableMapOf()

  fun addValue(propertyName:String, valueName:String, browserSpecificEquivalents: Set<String>) {
    // A new per-property entry is created on first use of a property name, and every addition is
    // mirrored into allKeywordsEquivalents.
    val valuesBrowserSpecificEquivalentsPerProperty = perPropertyMap.getOrPut(propertyName) { ValuesBrowserSpecificEquivalents(valueName) }
    valuesBrowserSpecificEquivalentsPerProperty.add(valueName,browserSpecificEquivalents)
    allKeywordsEquivalents.add(valueName,browserSpecificEquivalents)
  }

  fun cleanUp() {
    perPropertyMap = perPropertyMap.filterNot { it.value.isEmpty() }.toMutableMap()
  }
}
