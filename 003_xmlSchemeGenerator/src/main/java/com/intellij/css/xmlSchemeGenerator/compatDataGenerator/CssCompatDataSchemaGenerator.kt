/*
 * Reads browser-compat JSON files for types, properties and selectors and writes XML definitions
 * of their vendor-prefixed and alternatively named forms, one prefixed-<entity>.xml per entity
 * kind. For each kind, an exclusion pass runs first and appends to the top-level excludeProperties
 * list. A definitions pass then consults that list and adds tags to the current xmlBuilder before
 * the builder is saved. The list is never cleared, so exclusions from earlier kinds and runs stay
 * in effect. getMapOfCompatValues relies on the exclusions left by generate() and returns
 * per-value prefixed equivalents instead of writing XML.
 */
package com.intellij.css.xmlSchemeGenerator.compatDataGenerator

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.CssWebrefSchemaGenerator
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.XmlBuilderImpl
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.compatDataInputDirectoryPath
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.compatDataOutputDirectoryPath
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.saveToFile
import com.intellij.psi.css.impl.util.scheme.CssElementDescriptorFactory2
import org.w3c.dom.Element
import java.io.File
import java.io.FileReader

// Names of CSS entities that are skipped when generating definitions
val excludeProperties: MutableList<String> = mutableListOf()

class CssCompatDataSchemaGenerator {

  // generateXmlDefinitionsFromFiles replaces this builder for every entity kind, so saveToFile
  // writes only the most recent kind's definitions.
  var xmlBuilder = XmlBuilderImpl()

  val cssDescriptorsFactory = CssElementDescriptorFactory2()

  init {
    // The descriptor factory is loaded here so that generateListOfExclusion can look up known
    // properties and functions.
    cssDescriptorsFactory.reload()
  }

  // A name is matched against these prefixes with firstOrNull; none of them is a prefix of
  // another, so at most one can match a given name.
  val browserPrefixes = listOf("-moz-", "-webkit-", "-ms-")

  fun generate() {
    // The entity name is appended directly to compatDataInputDirectoryPath, so that path must end
    // with a separator. For "properties", the output file is prefixed-properties.xml.
    arrayOf("types", "properties", "selectors").forEach { languageEntity ->
      val path = compatDataInputDirectoryPath + languageEntity

      val directory = File(path)
      if (!(directory.exists() && directory.isDirectory)) return

      val listFiles = directory.listFiles()!!

      // Exclusions must be computed before definitions, because handleDataEntity checks
      // excludeProperties for every entity that has a __compat block.
      generateListOfExclusion(listFiles, languageEntity)
      generateXmlDefinitionsFromFiles(listFiles)

      saveToFile("${compatDataOutputDirectoryPath}prefixed-$languageEntity.xml")
    }
  }

  fun generateXmlDefinitionsFromFiles(listFiles: Array<File>) {
    xmlBuilder = XmlBuilderImpl()

    // The definitions from every file are generated while this lambda runs, after the namespace
    // attribute has been set.
    xmlBuilder.addTag("definitions") { element: Element ->
      element.setAttribute("xmlns", "urn:schemas-jetbrains-com:css-xml")

      for (file in listFiles) generateXmlDefinitionsFromFile(file)
    }
  }

  fun generateXmlDefinitionsFromFile(file: File) {
    val rootElementObject = FileReader(file).use { reader -> JsonParser.parseReader(reader).asJsonObject } ?: return

    val cssElementObject = rootElementObject.getAsJsonObject("css")

    val types = cssElementObject.getAsJsonObject("types")
    val properties = cssElementObject.getAsJsonObject("properties")
    val selectors = cssElementObject.getAsJsonObject("selectors")

    // Types or selectors are passed without a kind, so their kind is later derived from the
    // description. If both exist, only types are handled. Properties are always tagged as
    // "property".
    if (!(types == null && selectors == null)) {
      handleDataEntities(types ?: selectors)
    }

    if (properties != null) {
      handleDataEntities(properties, "property")
    }
  }

  fun saveToFile(filePath: String) {
    val xmlFile = File(filePath)
    xmlFile.createNewFile()
    xmlBuilder.saveToFile(xmlFile)
  }

  fun handleDataEntities(languageEntities: JsonObject, languageEntityKind: String? = null) {
    for ((languageEntityName, languageEntityObject) in languageEntities.entrySet()) {
      handleDataEntity(languageEntityName, languageEntityObject, languageEntityKind)
    }
  }

  // A "__compat" key marks the entity itself. Any other key is a sub-feature that is handled
  // recursively under its own key name with no kind. For example, a "flex" key nested under a
  // property is processed as an entity named "flex", and its kind comes from its description.
  fun handleDataEntity(languageEntityName: String, languageEntityObject: JsonElement, languageEntityKind: String? = null) {
    for ((dataObjectName, dataObject) in languageEntityObject.asJsonObject.entrySet()) {
      when (dataObjectName) {
        "__compat" -> {
          if (!excludeProperties.contains(languageEntityName))
            generateXmlDefinitionsFrom(languageEntityName, languageEntityObject, languageEntityKind)
        }
        else -> handleDataEntity(dataObjectName, dataObject)
      }
    }
  }

  // Collects prefixes and alternative names from browsers that still implement the entity, then
  // decides which tags to emit based on the entity kind and any prefix already in the name.
  private fun generateXmlDefinitionsFrom(name: String, cssEntityObject: JsonElement, defaultCssEntityKind: String? = null) {
    val browsersSupportObject = getBrowsersSupportObject(cssEntityObject) ?: return

    val (uniquePrefixes, alternativeNames) = getPrefixesAndAlternativeNamesSets(browsersSupportObject)
    val prefixInName = browserPrefixes.firstOrNull { name.startsWith(it) }

    // Nothing is emitted when no browser uses a prefix or alternative name and the name itself
    // carries no vendor prefix.
    if (uniquePrefixes.isEmpty() && alternativeNames.isEmpty() && prefixInName == null) return

    val description = getDescription(cssEntityObject)
    val cssEntityKind = defaultCssEntityKind ?: CssWebrefSchemaGenerator.getCssEntityType(description)

    val isSelector = cssEntityKind == "pseudo-class" || cssEntityKind == "pseudo-element"

    // A selector whose name already starts with a vendor prefix is emitted under its full name as
    // an unprefixed definition. For example, "-moz-x" becomes a pseudo-class with id "-moz-x" and
    // declared-in "0".
    if (prefixInName != null && isSelector && cssEntityKind != null) generateXmlDefinition(cssEntityKind, name, null)

    // If the description yields no known kind, the name and description are printed to standard
    // output and nothing is emitted.
    if (cssEntityKind == null) {
      println(name)
      println(description)
      return
    }

    if (cssEntityKind == "named-value" || cssEntityKind == "feature name") return

    // If a property's name already carries a prefix, one prefixed-property tag is emitted with the
    // bare name. For example, "-webkit-x" produces id "x" and prefix "webkit". Browser-reported
    // prefixes are ignored in that case.
    if (prefixInName != null && cssEntityKind == "property") {
      generateXmlDefinition(cssEntityKind, name.removePrefix(prefixInName), prefixInName)
    }
    else {
      // Selectors get the prefix joined onto the id, so "-webkit-" plus "autofill" gives
      // "-webkit-autofill". Functions get a prefixed-function tag, and all other kinds get a
      // prefixed-<kind> tag.
      for (prefix in uniquePrefixes) {
        if (isSelector) {
          generateXmlDefinition(cssEntityKind, prefix + name, null)
        }
        else if (cssEntityKind == "function") {
          xmlBuilder.addTag("prefixed-function") { element: Element ->
            element.setAttribute("id", name)
            element.setAttribute("prefix", prefix.removePrefix("-").removeSuffix("-"))
          }
        }
        else {
          generateXmlDefinition(cssEntityKind, name, prefix)
        }
      }

      // Alternative names produce output only for properties. Each one becomes a property tag, and
      // inside its lambda a nested addTag refers back to the canonical name.
      for (alternativeName in alternativeNames) {
        if (cssEntityKind == "property") {
          xmlBuilder.addTag("property") { element: Element ->
            element.setAttribute("id", alternativeName)
            element.setAttribute("declared-in", "0")
            xmlBuilder.addTag("property") { element: Element ->
              element.setAttribute("id", name)
            }
          }
        }
      }
    }
  }

  // Support entries are either a single object or an array of objects. In both cases, a prefix or
  // alternative name counts only if that entry is still implemented. Entries under "ie" are
  // ignored. Using sets merges duplicates, so Chrome and Safari both reporting "-webkit-" yield
  // one prefix.
  private fun getPrefixesAndAlternativeNamesSets(browsersSupportObject: JsonObject): Pair<HashSet<String>, HashSet<String>> {
    val uniquePrefixes = HashSet<String>()
    val alternativeNames = HashSet<String>()

    for (browserSupport in browsersSupportObject.entrySet()) {
      val (browserId, browserSupportObject) = browserSupport
      if (browserId == "ie") continue
      if (browserSupportObject.isJsonObject) {

        val alternativeName = browserSupportObject.asJsonObject.getAsJsonPrimitive("alternative_name")
        if (alternativeName != null)
          if (isImplementedInBrowser(browserSupportObject)) {
            alternativeNames.add(alternativeName.asString)
          }

        val prefix = browserSupportObject.asJsonObject.getAsJsonPrimitive("prefix")
        if (prefix != null)
          if (isImplementedInBrowser(browserSupportObject)) {
            uniquePrefixes.add(prefix.asString)
          }
      }
      else if (browserSupportObject.isJsonArray) {
        for (browserSupportObject in browserSupportObject.asJsonArray) {

          val alternativeName = browserSupportObject.asJsonObject.getAsJsonPrimitive("alternative_name")
          if (alternativeName != null)
            if (isImplementedInBrowser(browserSupportObject)) {
              alternativeNames.add(alternativeName.asString)
            }


          val prefix = browserSupportObject.asJsonObject.getAsJsonPrimitive("prefix")
          if (prefix != null)
            if (isImplementedInBrowser(browserSupportObject)) {
              uniquePrefixes.add(prefix.asString)
            }
        }
      }
    }

    return Pair(uniquePrefixes, alternativeNames)
  }

  // The prefix is stripped of its surrounding dashes, so "-moz-" becomes "moz". Unprefixed
  // definitions get declared-in "0" instead.
  private fun generateXmlDefinition(xmlEntityKind: String, name: String, prefix: String?) {
    val tagName = if (prefix == null) xmlEntityKind else "prefixed-$xmlEntityKind"
    xmlBuilder.addTag(tagName) { element: Element ->
      element.setAttribute("id", name)
      if (prefix != null) element.setAttribute("prefix", prefix.removePrefix("-").removeSuffix("-"))
      else element.setAttribute("declared-in", "0")
    }
  }

  private fun getBrowsersSupportObject(cssEntityObject: JsonElement): JsonObject? {
    // Returns null when either the __compat or the support object is absent, which callers treat
    // as "skip this entity".
    return cssEntityObject.asJsonObject?.getAsJsonObject("__compat")?.getAsJsonObject("support")
  }

  private fun getDescription(cssEntityObject: JsonElement): String {
    // Surrounding backticks are removed, so "`:hover`" becomes ":hover" before kind detection. A
    // missing description gives an empty string.
    return cssEntityObject.asJsonObject?.getAsJsonObject("__compat")?.getAsJsonPrimitive("description")?.asString?.removePrefix("`")?.removeSuffix("`") ?: ""
  }

  // An entity is excluded if no browser implements it. For types and properties, it is also
  // excluded when its unprefixed name has no descriptor in the factory. For example, "-moz-x" is
  // looked up as "x". Selectors are checked for support only. The directory name doubles as the
  // JSON key under "css".
  fun generateListOfExclusion(listFiles: Array<File>, languageEntityName: String) {
    for (file in listFiles) {
      val rootElementObject = FileReader(file).use { reader -> JsonParser.parseReader(reader).asJsonObject } ?: continue

      val cssElementObject = rootElementObject.getAsJsonObject("css")

      val languageEntities = cssElementObject.getAsJsonObject(languageEntityName)

      for (property in languageEntities.entrySet()) {
        val (cssEntityName, cssEntityObject) = property
        if (!hasAnyBrowserSupport(cssEntityObject)) excludeProperties.add(cssEntityName)
        else {
          if (languageEntityName != "selectors") {
            // When there is no vendor prefix, the empty-string fallback makes removePrefix leave
            // the name unchanged.
            val prefixInName = browserPrefixes.firstOrNull { cssEntityName.startsWith(it) } ?: ""
            val unprefixedPropertyName = cssEntityName.removePrefix(prefixInName)
            val unprefixedDefinition = when (languageEntityName) {
              "properties" -> cssDescriptorsFactory.findProperty(unprefixedPropertyName)
              "types" -> cssDescriptorsFactory.findFunction(unprefixedPropertyName)
              else -> null
            }
            if (unprefixedDefinition == null || unprefixedDefinition.isEmpty()) excludeProperties.add(cssEntityName)
          }
        }
      }
    }
  }

  private fun isImplementedInBrowser(browserSupportObject: JsonElement) : Boolean {
    val versionAdded = browserSupportObject.asJsonObject.getAsJsonPrimitive("version_added")
    val versionRemoved = browserSupportObject.asJsonObject.getAsJsonPrimitive("version_removed")
    // version_added is compared as a string, so a JSON false is rejected while a version string or
    // true passes. Any version_removed value marks the entry as no longer implemented.
    return versionAdded.asString != "false" && versionRemoved == null
  }

  private fun hasAnyBrowserSupport(propertyObject: JsonElement): Boolean {

    val browsersSupportObject = getBrowsersSupportObject(propertyObject) ?: return false

    for (browserSupport in browsersSupportObject.entrySet()) {
      val (browserName, browserSupportObject) = browserSupport

      // Entries under "mirror" are skipped. The first implemented entry under any other browser
      // ends the search with true.
      if (browserName == "mirror") continue

      if (browserSupportObject.isJsonObject) {
         if (isImplementedInBrowser(browserSupportObject)) return true
      }
      else if (browserSupportObject.isJsonArray) {
        for (supportObject in browserSupportObject.asJsonArray) {
          if (isImplementedInBrowser(supportObject)) return true
        }
      }
    }

    return false
  }

  // Only the properties directory is read here. Each non-__compat sub-key of a property is treated
  // as one of its values. Values that are functions, or that have no prefix or alternative name,
  // are skipped.
  fun getMapOfCompatValues() : BrowserSpecificData {
    val browserSpecificData = BrowserSpecificData()

    val path = compatDataInputDirectoryPath + "properties"

    val directory = File(path)
    if (!(directory.exists() && directory.isDirectory)) return browserSpecificData

    val listFiles = directory.listFiles()

    for (file in listFiles!!) {
      val rootElementObject = FileReader(file).use { reader -> JsonParser.parseReader(reader).asJsonObject } ?: continue

      val cssElementObject = rootElementObject.getAsJsonObject("css")

      val properties = cssElementObject.getAsJsonObject("properties")

      for (property in properties.entrySet()) {
        val (propertyName, propertyObject) = property
        if (excludeProperties.contains(propertyName)) continue
        var propertyNameKey = propertyName
        val prefixInName = browserPrefixes.firstOrNull { propertyName.startsWith(it) }
        // Prefixed and unprefixed property names share one key, so values found under "-webkit-x"
        // and under "x" are merged under "x".
        if (prefixInName != null) propertyNameKey = propertyName.removePrefix(prefixInName)

        for (value in propertyObject.asJsonObject.entrySet()) {
          val (valueName, valueObject) = value

          if (valueName == "__compat") continue

          val browsersSupportObject = getBrowsersSupportObject(valueObject) ?: continue
          val (uniquePrefixes, alternativeNames) = getPrefixesAndAlternativeNamesSets(browsersSupportObject)
          val description = getDescription(valueObject)
          val type = CssWebrefSchemaGenerator.getCssEntityType(description)

          if ((uniquePrefixes.isEmpty() && alternativeNames.isEmpty()) || (type == "function")) continue

          // Prefixed forms come first, then alternative names, and the linked set keeps that
          // order. For example, prefix "-webkit-" on value "stretch" gives "-webkit-stretch".
          val browserSpecificNames = LinkedHashSet<String>()
          browserSpecificNames.addAll(uniquePrefixes.map { it + valueName })
          browserSpecificNames.addAll(alternativeNames)

          browserSpecificData.addValue(propertyNameKey, valueName, browserSpecificNames)
        }
      }
    }

    return browserSpecificData
  }
}
