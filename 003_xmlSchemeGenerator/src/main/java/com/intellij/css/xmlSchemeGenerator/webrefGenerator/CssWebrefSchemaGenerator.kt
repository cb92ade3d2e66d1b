/*
 * Turns CSS specification data in JSON form into XML schema files of properties, media features,
 * named values, functions and selectors. generate() runs generateFromFile on each input file and
 * then saveToFile; saveToFile writes whatever xmlBuilder holds, so generateFromFile must run
 * first. Each file resets the builder, the log strings and the dedup map, then fills one
 * "definitions" root from the head, properties, at-rule descriptors, selectors and named values.
 * Value-definition text is parsed with CssValueDefinitionSyntaxParsingUtil and walked by
 * CssValueSchemeGeneratorVisitor into the current tag. Entries that cannot be converted are
 * collected as text and appended to log files after each input file.
 */
package com.intellij.css.xmlSchemeGenerator.webrefGenerator

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.css.xmlSchemeGenerator.compatDataGenerator.BrowserSpecificData
import com.intellij.css.xmlSchemeGenerator.compatDataGenerator.ValuesBrowserSpecificEquivalents
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.CssValueDefinitionSyntaxParsingUtil
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi.FuncParams
import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.hasErrorElementInRange
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import org.w3c.dom.Element

/**
 * compatData is optional: when present it supplies per-property browser equivalents for values,
 * and generate() cleans it up once after all files are done.
 */
class CssWebrefSchemaGenerator(val compatData: BrowserSpecificData? = null) {
  private val COMBINATORS = setOf(">", "+", "~", "||")
  /**
   * Replaced for every input file, so getGeneratedText and saveToFile only see the most recently
   * generated file.
   */
  var xmlBuilder = XmlBuilderImpl()
  /**
   * Set from the spec head by parseVersion and written as "declared-in" on every tag of that file;
   * "1.0" stays only if the head is missing.
   */
  var myVersion = "1.0"

  /**
   * Newline-separated entries gathered while generating one file, cleared at its start and flushed
   * by logUnhandledData at its end.
   */
  var propertiesWithoutValueResult = ""
  var namedValuesWithoutValueResult = ""
  var unhandledAtRuleDescriptors = ""
  var errorValueDefinitions = ""
  var moduleName = ""

  /**
   * Contains elements, which were already appended to current xml,
   * to exclude them from adding or adding in except of existing version.
   *
   * key: [id] is used in tag "id" attribute
   * value: hash of elements string representation
   */
  var alreadyAddedInCurrentXmlNamedValues = mutableMapOf<String, MutableSet<Int>>()

  /**
   * Throws if the file is not a JSON object or lacks "spec" with a "title", because asJsonObject
   * and the primitive reads do not tolerate absence.
   */
  fun generateFromFile(filePath: String) {
    val json = FileReader(File(filePath)).use { JsonParser.parseReader(it) }.asJsonObject

    val specJson = json.getAsJsonObject("spec")

    // The title is used both as the header of log entries and, without spaces, as the name of the
    // error-definition directory.
    moduleName = specJson.getAsJsonPrimitive("title").asString
    if (json.isJsonObject) {
      xmlBuilder = XmlBuilderImpl()
      propertiesWithoutValueResult = ""
      namedValuesWithoutValueResult = ""
      unhandledAtRuleDescriptors = ""
      errorValueDefinitions = ""
      // The dedup map is cleared here, so a named value or function is written at most once per
      // output file but may recur across files.
      alreadyAddedInCurrentXmlNamedValues = mutableMapOf()

      // Named values nested inside properties, descriptors and selectors are emitted before their
      // owner, while top-level "values" come last.
      xmlBuilder.addTag("definitions") {
        it.setAttribute("xmlns", "urn:schemas-jetbrains-com:css-xml")
        generateHeadDescription(json)
        generateProperties(json)
        generateAtRulesDescriptors(json)
        generateSelectors(json)
        generateNamedValues(json)
      }
    }
    logUnhandledData(propertiesWithoutValueDescriptionFileName, propertiesWithoutValueResult, moduleName)
    logUnhandledData(namedValuesWithoutValueDescriptionFileName, namedValuesWithoutValueResult, moduleName)
    logUnhandledData(unhandledAtRuleDescriptorsFileName, unhandledAtRuleDescriptors, moduleName)
    logUnhandledData(errorValueDefinitionsFileName, errorValueDefinitions, moduleName)
  }

  fun generate() {
    val sourcesDirectory = File(webrefDataInputDirectoryPath)
    if (!sourcesDirectory.exists() || !sourcesDirectory.isDirectory) return
    // Each input yields an XML with the same base name, e.g. "css-fonts.json" becomes
    // "css-fonts.xml" in the output directory.
    sourcesDirectory.listFiles().forEach { file: File ->
      if (file.name != "package.json" && !excludedModules.contains(file.name)) {
        generateFromFile(file.path)
        saveToFile(webrefDataOutputDirectoryPath + file.nameWithoutExtension + ".xml")
      }
    }
    compatData?.cleanUp()
  }

  /**
   * Appends rather than overwrites, so entries from every processed spec accumulate in the same
   * log file, each block headed by the spec name.
   */
  private fun logUnhandledData(fileName: String, data: String, specName: String) {
    if (data.isNotEmpty()) {
      File(convertationInfoDirectoryPath + fileName).appendText("$specName\n$data\n")
    }
  }

  /**
   * The directory is the module title with spaces removed, e.g. "CSS Fonts Module" becomes
   * "CSSFontsModule"; mkdir creates only that last level.
   */
  private fun createDefinitionFile(definition: String, propertyName: String) {
    val dir = File("$errorDefinitionsDirectory${moduleName.replace(" ", "")}")
    if (!dir.exists()) dir.mkdir()
    val fs = FileOutputStream(File(dir, "$propertyName.cssdefinition"))
    fs.write(definition.toByteArray())
    fs.close()
  }

  fun saveToFile(filePath: String) {
    val xmlFile = File(filePath).also { it.createNewFile() }
    xmlBuilder.saveToFile(xmlFile)
  }

  fun getGeneratedText(): String {
    return xmlBuilder.getText()
  }

  private fun generateProperties(json: JsonObject?) {
    json ?: return
    val properties = json.getAsJsonArray("properties") ?: return

    for (property: JsonElement in properties) {
      val propertyObject = property.asJsonObject
      generateProperty(propertyObject)
    }
  }

  /**
   * Also handles untyped at-rule descriptors. A property with none of value, newValues or
   * legacyAliasOf is only logged by name and produces no tag.
   */
  private fun generateProperty(propertyObject: JsonObject) {
    generateNamedValues(propertyObject)
    val name = propertyObject.getAsJsonPrimitive("name").asString

    if (excludeDefinitions.contains(Pair("property", name))) return
    val value = propertyObject.getAsJsonPrimitive("value")?.asString
    val newValue = propertyObject.getAsJsonPrimitive("newValues")
    val legacyAliasOfProperty = propertyObject.getAsJsonPrimitive("legacyAliasOf")

    if (value == null && newValue == null && legacyAliasOfProperty == null) {
      propertiesWithoutValueResult += propertyObject.getAsJsonPrimitive("name").asString + "\n"
      return
    }
    // Combines the base value with any "newValues" text as alternatives before parsing.
    val valueText: String = listOfNotNull(value, newValue?.asString).joinToString(" | ")
    // Function tags for functional notations in the value are emitted before the property tag is
    // opened.
    generateContextFunctions(valueText)

    xmlBuilder.addTag("property") {
      it.setAttribute("id", name)
      it.setAttribute("declared-in", myVersion)

      addOptionalAttribute(propertyObject, it, "href", "url")

      addOptionalAttribute(propertyObject, it, "initial", "initial")

      addOptionalAttribute(propertyObject, it, "appliesTo", "applies")

      // Only the exact strings "yes" and "no" are kept; any other inherited text is dropped.
      propertyObject.getAsJsonPrimitive("inherited")?.asString?.let { inherited ->
        if (inherited == "yes" || inherited == "no")
          it.setAttribute("inherited", inherited)
      }

      addOptionalAttribute(propertyObject, it, "percentages", "percentage")

      addOptionalAttribute(propertyObject, it, "media", "media")

      // Overwrites the media attribute set just above with commas removed, e.g. "visual,
      // interactive" becomes "visual interactive".
      val media = propertyObject.getAsJsonPrimitive("media")?.asString
      if (media != null) {
        it.setAttribute("media", media.replace(",", ""))
      }

      addOptionalAttribute(propertyObject, it, "for", "rules")

      // Every animationType other than "not animatable" is written as animatable "yes".
      propertyObject.getAsJsonPrimitive("animationType")?.let { animatable ->
        if (animatable.asString == "not animatable") {
          it.setAttribute("animatable", "no")
        } else {
          it.setAttribute("animatable", "yes")
        }
      }

      // An alias gets an inner property tag naming the aliased property instead of a value tree.
      if (legacyAliasOfProperty != null) {
        xmlBuilder.addTag("property") {
          it.setAttribute("id", legacyAliasOfProperty.asString)
        }
      } else {
        generateValues(name, valueText, compatData?.perPropertyMap?.get(name))
      }
    }
  }

  private fun generateAtRulesDescriptors(json: JsonObject?) {
    json ?: return
    val atRules = json.getAsJsonArray("atrules") ?: return
    for (rule in atRules) {
      generateNamedValues(rule.asJsonObject)
      val descriptors = rule.asJsonObject.getAsJsonArray("descriptors") ?: continue
      for (descriptor in descriptors) {
        val descriptorObject = descriptor.asJsonObject
        val name = descriptorObject.getAsJsonPrimitive("name").asString
        val type = descriptorObject.getAsJsonPrimitive("type")?.asString
        val atRuleName = descriptorObject.getAsJsonPrimitive("for")?.asString
        // Under "@media", "range" descriptors become media features with min-max, "discrete" ones
        // without, and other types are logged; for other at-rules typed descriptors are logged and
        // untyped ones are treated as properties.
        when (atRuleName) {

          "@media" -> {
            if (type == "range") {
              generateMediaFeature(descriptorObject, true)
            }
            else if (type == "discrete") {
              generateMediaFeature(descriptorObject, false)
            }
            else {
              unhandledAtRuleDescriptors += "@media $type(type): $name\n"
            }
          }

          else -> {
            if (type != null) {
              // atRuleName may be null here, in which case the log line starts with "null".
              unhandledAtRuleDescriptors += "$atRuleName $type(type): $name\n"
            }
            else {
              generateProperty(descriptorObject)
            }
          }
        }
      }
    }
  }

  private fun generateMediaFeature(descriptorObject: JsonObject, isRange: Boolean) {
    generateNamedValues(descriptorObject)
    val name = descriptorObject.getAsJsonPrimitive("name").asString

    if (excludeDefinitions.contains(Pair("mediaFeature", name))) return

    // A missing value becomes an empty string, which is still parsed into the value tree.
    val valueText = descriptorObject.getAsJsonPrimitive("value")?.asString ?: ""
    generateContextFunctions(valueText)

    xmlBuilder.addTag("media-feature") {
      it.setAttribute("id", name)
      it.setAttribute("declared-in", myVersion)

      addOptionalAttribute(descriptorObject, it, "href", "url")

      it.setAttribute("min-max", if (isRange) "yes" else "no")


      generateValues(name, valueText)
    }
  }

  /**
   * Recursive and depth-first: a value's own nested "values" are processed before the value
   * itself.
   */
  private fun generateNamedValues(json: JsonObject?) {
    json ?: return
    val namedValues = json.getAsJsonArray("values") ?: return

    for (namedValue in namedValues) {
      val obj = namedValue.asJsonObject
      generateNamedValues(obj)

      var name = obj.get("name").asString
      val type = obj.get("type").asString
      // for obj.asJsonObject.get("values")?.asJsonArray['name'] can be just value, not "<value>"
      var valueText: String? = obj.get("value")?.asString

      val values = obj.get("values")?.asJsonArray

      if (valueText == null && values == null) {
        // Each missing name is logged once per file by checking the lines already collected.
        if (!namedValuesWithoutValueResult.lines().contains(name)) {
          namedValuesWithoutValueResult += name + "\n"
        }
        continue
      }

      // values is non-null here because of the check above. Child names form alternatives,
      // excluded ones are dropped and function names are bracketed: "rgb()" and "auto" give
      // "<rgb()> | auto".
      valueText = valueText ?: values!!.filter {
        !excludeDefinitions.contains(Pair("namedValue", it.asJsonObject.get("name").asString))
      }.joinToString(" | ") {
        val elementName = it.asJsonObject.get("name").asString
        if (elementName.endsWith("()")) "<$elementName>" else elementName
      }

      // Skips lists emptied by exclusion and self-references such as a value "auto" whose text is
      // "auto".
      if (valueText.isEmpty() || valueText == name) {
        continue
      }

      if (type == "type" || type == "value") {
        // Strips the surrounding angle brackets, e.g. "<length>" becomes "length", so the id
        // matches the basic tag names.
        name = name.drop(1).dropLast(1)
      }

      if (excludeDefinitions.contains(Pair("namedValue", name))) continue

      if (BASIC_TAG_NAMES.contains(name)) { // basic value types are written as "<name>-unit" named values
        println(name)
        // Dedup is keyed by the bare name with the hash of the value text, so the same name with a
        // different definition is still written.
        if (valueText.isEmpty() || alreadyAddedInCurrentXmlNamedValues.containsKey(name) && valueText.hashCode() in alreadyAddedInCurrentXmlNamedValues.getValue(name))
          continue

        xmlBuilder.addTag("named-value") {
          it.setAttribute("id", "$name-unit")
          it.setAttribute("declared-in", myVersion)
          addOptionalAttribute(obj, it, "href", "url")
          generateValues(name, valueText)
        }

        // The key is the bare name although the written id carries the "-unit" suffix.
        alreadyAddedInCurrentXmlNamedValues.getOrPut(name) { mutableSetOf() }.add(valueText.hashCode())
      }

      else {
        // The map is shared with generateFunction, so a function and a named value with the same
        // id and text suppress each other.
        if (alreadyAddedInCurrentXmlNamedValues.containsKey(name) && valueText.hashCode() in alreadyAddedInCurrentXmlNamedValues.getValue(name))
          continue

        generateContextFunctions(valueText)
        xmlBuilder.addTag("named-value") {
          it.setAttribute("id", name)
          it.setAttribute("declared-in", myVersion)
          addOptionalAttribute(obj, it, "href", "url")
          generateValues(name, valueText)
        }

        alreadyAddedInCurrentXmlNamedValues.getOrPut(name) { mutableSetOf() }.add(valueText.hashCode())
      }
    }
  }

  /**
   * Writes a function tag whose value tree comes from its argument expression, once per id and
   * argument text per file.
   */
  private fun generateFunction(id: String, argumentsExpressionText: String) {
    if (excludeDefinitions.contains(Pair("function", id))) return

    if (alreadyAddedInCurrentXmlNamedValues.containsKey(id) && argumentsExpressionText.hashCode() in alreadyAddedInCurrentXmlNamedValues.getValue(id))
      return

    xmlBuilder.addTag("function") {
      it.setAttribute("id", id)
      it.setAttribute("declared-in", myVersion)
      generateValues(id, argumentsExpressionText)
    }
    alreadyAddedInCurrentXmlNamedValues.getOrPut(id) { mutableSetOf() }.add(argumentsExpressionText.hashCode())
  }

  private fun generateSelectors(json: JsonObject?) {
    json ?: return
    val selectors = json.getAsJsonArray("selectors") ?: return

    for (selector in selectors) {
      val selectorObject = selector.asJsonObject
      var id = selectorObject.getAsJsonPrimitive("name").asString
      val href = selectorObject.getAsJsonPrimitive("href").asString
      val value = selectorObject.getAsJsonPrimitive("value")
      // Takes the text inside the first parentheses, e.g. ":nth-child(<an+b>)" gives "<an+b>";
      // without parentheses the whole value is kept.
      val valueText = value?.asString?.substringAfter('(')?.substringBefore(')')

      // Classified from the raw name, so a name with no recognised prefix or "()" suffix yields
      // null and the entry is skipped by the continue below.
      val type = getCssEntityType(id)

      // A functional selector like ":is()" becomes id "is" and defaults to "<selector>" when no
      // value is given.
      if (id.endsWith("()")) {
        id = id.dropLast(2)
        val valueTextFinal = valueText ?: "<selector>"
        id = id.dropWhile { it == ':' }
        generateSelector(type ?: continue, id, href, valueTextFinal)
      }
      else {
        id = id.dropWhile { it == ':' }
        generateSelector(type ?: continue, id, href, valueText)
      }
    }
  }

  private fun generateSelector(tagName: String, id: String, href: String, valueText: String?) {
    if (excludeDefinitions.contains(Pair("selector", id))) return

    xmlBuilder.addTag(tagName) {
      it.setAttribute("id", id)
      it.setAttribute("declared-in", myVersion)
      it.setAttribute("url", href)
      // Skips the value tree when the value is just the selector's own name, as for ":hover" whose
      // value text is ":hover".
      if (valueText != null && ":$id" != valueText && "::$id" != valueText) {
        generateValues(id, valueText)
      }
    }
  }

  /**
   * Parses without logging: any syntax error means no functions are emitted at all, while
   * generateValues records the failure for the same text.
   */
  fun generateContextFunctions(valueText: String) {
    val valueFile = CssValueDefinitionSyntaxParsingUtil.parseFile(valueText)
    if (valueFile.hasErrorElementInRange(TextRange(0, valueFile.text.length))) return

    // Every FuncParams node, nested ones included, becomes a function tag from its identifier and
    // argument expression text.
    val functionElements = PsiTreeUtil.findChildrenOfType(valueFile, FuncParams::class.java)
    for (functionElement in functionElements) {
      val id = functionElement.ident.text
      val exp = functionElement.expression.text
      generateFunction(id, exp)
    }
  }

  /**
   * Every caller runs this inside an addTag block, so the visitor's output lands under that tag.
   */
  fun generateValues(id: String, valueText: String, compatValues: ValuesBrowserSpecificEquivalents? = null) {
    val valueFile = CssValueDefinitionSyntaxParsingUtil.parseFile(valueText)
    // On a parse error the text is logged, saved as a .cssdefinition file and replaced by "<any>",
    // so the tag still gets a value tree.
    val parserFile = if (valueFile.hasErrorElementInRange(TextRange(0, valueFile.text.length))) {
      errorValueDefinitions += "$id: $valueText\n"
      createDefinitionFile(valueText, id)
      CssValueDefinitionSyntaxParsingUtil.parseFile("<any>")
    }
    else valueFile

    parserFile.acceptChildren(CssValueSchemeGeneratorVisitor(xmlBuilder, compatValues))
  }

  /**
   * A missing key leaves the attribute unset; the input key and output attribute name may differ,
   * as "href" becomes "url".
   */
  private fun addOptionalAttribute(json: JsonObject, element: Element, attributeKey: String, attributeKeyOutput: String) {
    json.getAsJsonPrimitive(attributeKey)?.asString?.let {
      element.setAttribute(attributeKeyOutput, it)
    }
  }

  private fun generateHeadDescription(json: JsonObject?) {
    json ?: return

    val spec = json.getAsJsonObject("spec") ?: return

    val title = spec.getAsJsonPrimitive("title").asString
    val url = spec.getAsJsonPrimitive("url").asString

    // Must run before the other generators so their tags carry this file's version.
    myVersion = parseVersion(title, url)

    xmlBuilder.addComment("$title\n$url\n")
  }

  /**
   * Uses a single digit only: a title ending "Level 4" gives "4.0"; otherwise the URL's
   * second-to-last character, e.g. ".../css-fonts-4/" gives "4.0"; else "0".
   */
  private fun parseVersion(title: String, url: String): String {
    title.lastOrNull()?.let { last ->
      if (last.isDigit()) return "$last.0"
    }

    url.getOrNull(url.length - 2)?.let { secondLast ->
      if (secondLast.isDigit()) return "$secondLast.0"
    }

    return "0"
  }

  companion object {
    /**
     * Order matters: "::" is tested before ":", and a prefix wins over the "()" suffix, so ":is()"
     * is a pseudo-class and "function" applies only to unprefixed names.
     */
    fun getCssEntityType(name: String): String? {
      return when {

        name.startsWith("&lt;") -> "named-value"

        name.startsWith("<") -> "named-value"

        name.startsWith("::") -> "pseudo-element"

        name.startsWith(":") -> "pseudo-class"

        name.endsWith("()") -> "function"

        else -> null
      }
    }
  }
}
