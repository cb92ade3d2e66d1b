package com.intellij.css.xmlSchemeGenerator.compatDataGenerator

/** Represent a map `'propertyValue': '[browserSpecificValue1, browserSpecificValue2'...]'`
 * Each property value is associated with the list of browser-specific values. Those equivalents differ from the
 * original value by vendor prefixes.
 * @property mapPerValue a map `'propertyValue': '[browserSpecificValue1, browserSpecificValue2'...]'`
 */
class ValuesBrowserSpecificEquivalents() {
  val mapPerValue = mutableMapOf<String,MutableSet<String>>()
  constructor(valueName: String) : this() {
    // The value is present even with no equivalents, so isEmpty() is false while
    // isEmpty(valueName) is true.
    mapPerValue[valueName] = mutableSetOf()
  }

  fun add(valueName: String, browserSpecificEquivalents: Set<String>) {
    // An existing value gets a new union set; a new value stores the given set itself.
    val newValuesSet = mapPerValue[valueName]?.plus(browserSpecificEquivalents) ?: browserSpecificEquivalents
    mapPerValue[valueName] = newValuesSet as MutableSet<String>
  }

  /**
   * An unknown value yields an empty set, not null.
   */
  fun get(valueName: String): Set<String> = mapPerValue[valueName].orEmpty()

  fun remove(valueName: String) {
    mapPerValue.remove(valueName)
  }

  /**
   * True both when the value is absent and when it has no equivalents.
   */
  fun isEmpty(valueName: String): Boolean {
    return mapPerValue[valueName].isNullOrEmpty()
  }

  fun isEmpty(): Boolean {
    return mapPerValue.isEmpty()
  }
}
