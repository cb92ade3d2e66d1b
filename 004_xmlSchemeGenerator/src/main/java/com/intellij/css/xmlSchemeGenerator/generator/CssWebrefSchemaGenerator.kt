/*
 * Converts webref CSS JSON files into CSS XML schema files. main clears the output and log
 * directories, then handles each JSON file except package.json with a fresh generator: it fills
 * the generator's XmlBuilder under one definitions root and saves the result as an XML file with
 * the same base name. The spec header is read first because it sets myVersion, which the property,
 * media-feature, function, named-value and selector tags copy into declared-in. Value strings are
 * parsed with the value-definition grammar and turned into child tags by
 * CssValueSchemeGeneratorVisitor. Entries that cannot be converted are collected in string fields
 * and appended to per-category log files after generation.
 */
package com.intellij.css.xmlSchemeGenerator.generator

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.CssValueDefinitionSyntaxParsingUtil
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxFile
import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.hasErrorElementInRange

import java.io.File
import java.io.FileOutputStream
import java.io.FileReader

import org.w3c.dom.Element

/**
 * Returns silently when the JSON directory is missing. resetDataFiles runs before the loop, so the
 * log files, which are only appended to, start empty for each run.
 */
fun main() {
  val webrefJsonsDirectory = File("plugins/css/xmlSchemeGenerator/resources/webrefJsons/")
  if (!webrefJsonsDirectory.exists() || !webrefJsonsDirectory.isDirectory) return

  val webrefJsonFiles = webrefJsonsDirectory.listFiles()!!
  resetDataFiles()
  webrefJsonFiles.forEach { file ->
    if (file.name != "package.json") {
      val gen = CssWebrefSchemaGenerator()
      gen.generateFromFile(file.path)
      gen.saveToFile("${outputDirectoryPath}${file.nameWithoutExtension}.xml")
    }
  }
}

fun resetDataFiles() {
  resetDir(outputDirectoryPath)
  resetDir(convertationInfoDirectoryPath)
  resetDir(errorDefinitionsDirectory)
}

/**
 * Deletes the directory with its contents and recreates it. mkdir creates only the last path
 * level, so the parent directory must already exist.
 */
fun resetDir(dirName: String) {
  val outputDir = File(dirName)
  if (outputDir.exists()) {
    outputDir.deleteRecursively()
  }
  outputDir.mkdir()
}

class CssWebrefSchemaGenerator {

  companion object {
    /**
     * The double-colon test has to come first, since "::before" also starts with ":". A name with
     * neither prefix gives null and produces no selector tag.
     */
    fun getSelectorType(name: String): String? = when {
      name.startsWith("::") -> "pseudo-element"
      name.startsWith(":") -> "pseudo-class"
      else -> null
    }
  }

  /**
   * One builder per generator instance, which is why main creates a new generator for each input
   * file.
   */
  val xmlBuilder: XmlBuilderImpl = XmlBuilderImpl()

  /**
   * Copied into declared-in of generated tags. generateHeadDescription overwrites it before any of
   * those tags are built.
   */
  var myVersion: String = "1.0"

  /**
   * Newline-separated entries collected during generation and written out by logUnhandledData. An
   * empty string means nothing is logged for that category.
   */
  var propertiesWithoutValueResult: String = ""
  var namedValuesWithoutValueResult: String = ""
  var unhandledAtRuleDescriptors: String = ""
  var errorValueDefinitions: String = ""
  var moduleName: String = ""

  private val COMBINATORS = setOf(">", "+", "~", "||")

  fun getGeneratedText() = getText(xmlBuilder)

  fun generateFromFile(filePath: String) {
    val jsonFile = File(filePath)
    // The file must hold a JSON object with spec.title, otherwise asJsonObject or the title lookup
    // throws before anything is generated.
    val json: JsonObject = FileReader(jsonFile).use { jsonReader -> JsonParser.parseReader(jsonReader).asJsonObject }
    val specTitle: String = json.getAsJsonObject("spec").getAsJsonPrimitive("title").asString
    moduleName = specTitle

    if (json.isJsonObject) {
      xmlBuilder.addTag("definitions") { element ->
        element.setAttribute("xmlns", "urn:schemas-jetbrains-com:css-xml")

        generateHeadDescription(json)
        generateProperties(json)
        generateAtRulesDescriptors(json)
        generateSelectors(json)
        generateNamedValues(json)
      }
    }

    // Logging comes after the XML is built because the collectors are filled during generation.
    // Each non-empty log is appended under the spec title as its heading.
    logUnhandledData(propertiesWithoutValueDescriptionFileName, propertiesWithoutValueResult, specTitle)
    logUnhandledData(namedValuesWithoutValueDescriptionFileName, namedValuesWithoutValueResult, specTitle)
    logUnhandledData(unhandledAtRuleDescriptorsFileName, unhandledAtRuleDescriptors, specTitle)
    logUnhandledData(errorValueDefinitionsFileName, errorValueDefinitions, specTitle)
  }

  private fun logUnhandledData(fileName: String, data: String, specName: String) {
    if (data.isNotEmpty()) {
      File(convertationInfoDirectoryPath + fileName).appendText("$specName\n${data}\n")
    }
  }

  /**
   * Writes the raw definition that failed to parse into a subdirectory named after the spec title
   * with spaces removed, as one .cssdefinition file per name. An existing file with the same name
   * is overwritten.
   */
  private fun createDefinitionFile(definition: String, propertyName: String) {
    val directory = File("$errorDefinitionsDirectory${moduleName.replace(" ", "")}")
    if (!directory.exists()) {
      directory.mkdir();
    }
    val fs = FileOutputStream(File(directory, "${propertyName}.cssdefinition"))
    fs.write(definition.toByteArray())
    fs.close()
  }

  fun saveToFile(filePath: String) {
    val xmlFile = File(filePath)
    xmlFile.createNewFile()
    saveToFile(xmlBuilder, xmlFile)
  }

  private fun generateProperties(json: JsonObject?) {
    if (json == null) return

    val properties: JsonArray = json.getAsJsonArray("properties") ?: return
    properties.forEach { property ->
      val propertyObject: JsonObject = property.asJsonObject
      generateProperty(propertyObject)
    }
  }

  /**
   * Nested named values are generated first, so their tags come before this property tag. A
   * property with no value, newValues or legacyAliasOf is only logged. For example, value "a" with
   * newValues "b" is parsed as `a | b`.
   */
  private fun generateProperty(propertyObject: JsonObject) {
    generateNamedValues(propertyObject)

    val propertyName: String = propertyObject.getAsJsonPrimitive("name").asString
    val propertyValue: String? = propertyObject.getAsJsonPrimitive("value")?.asString
    val propertyNewValues: JsonPrimitive? = propertyObject.getAsJsonPrimitive("newValues")
    val legacyAliasOf: JsonPrimitive? = propertyObject.getAsJsonPrimitive("legacyAliasOf")

    if (propertyValue == null && propertyNewValues == null && legacyAliasOf == null) {
      propertiesWithoutValueResult = propertiesWithoutValueResult + propertyObject.getAsJsonPrimitive("name").asString + "\n"
      return
    }

    // The value and newValues strings are joined as alternatives.
    val valueText: String = listOfNotNull(propertyValue, propertyNewValues?.asString).joinToString(" | ")

    xmlBuilder.addTag("property") { element ->
      element.setAttribute("id", propertyName)
      element.setAttribute("declared-in", myVersion)

      addOptionalAttribute(propertyObject, element, "href", "url")
      addOptionalAttribute(propertyObject, element, "initial", "initial")
      addOptionalAttribute(propertyObject, element, "appliesTo", "applies")

      val inherited: String? = propertyObject.getAsJsonPrimitive("inherited")?.asString
      // Only the literal texts yes and no are copied, so any other inherited text produces no
      // attribute.
      if (inherited != null && (inherited == "yes" || inherited == "no")) {
        element.setAttribute("inherited", inherited)
      }

      addOptionalAttribute(propertyObject, element, "percentages", "percentage")
      addOptionalAttribute(propertyObject, element, "media", "media")
      // Writes media again with commas removed, replacing what addOptionalAttribute set, so
      // "visual, paged" becomes "visual paged".
      val mediaAttributeValue = propertyObject.getAsJsonPrimitive("media")?.asString
      if (mediaAttributeValue != null) {
        element.setAttribute("media", mediaAttributeValue.replace(",", ""))
      }
      addOptionalAttribute(propertyObject, element, "for", "rules")

      // Any animationType other than the exact text "not animatable" is marked animatable.
      val animatable = propertyObject.getAsJsonPrimitive("animationType")
      if (animatable != null) {
        if (animatable.asString == "not animatable") {
          element.setAttribute("animatable", "no")
        }
        else {
          element.setAttribute("animatable", "yes")
        }
      }

      // An alias gets a nested property reference to its target instead of a parsed value.
      if (legacyAliasOf != null) {
        xmlBuilder.addTag("property") {
          it.setAttribute("id", legacyAliasOf.asString)
        }
      }
      else {
        generateValues(propertyName, valueText)
      }
    }
  }

  private fun generateAtRulesDescriptors(json: JsonObject?) {
    if (json == null) return
    val atrules = json.getAsJsonArray("atrules") ?: return

    atrules.forEach { atrule ->
      generateNamedValues(atrule.asJsonObject)

      val descriptors: JsonArray? = atrule.asJsonObject.getAsJsonArray("descriptors")

      descriptors?.forEach { descriptor ->
        val descriptorObject: JsonObject = descriptor.asJsonObject
        val name: String = descriptorObject.getAsJsonPrimitive("name").asString
        val descriptorType: String? = descriptorObject.getAsJsonPrimitive("type")?.asString
        val forAtRule: String? = descriptorObject.getAsJsonPrimitive("for")?.asString

        if (forAtRule == "@media") {
          when (descriptorType) {
            "range" -> generateMediaFeature(descriptorObject, true)
            "discrete" -> generateMediaFeature(descriptorObject, false)
            else -> unhandledAtRuleDescriptors += "@media $descriptorType(type): $name\n"
          }
        }
        else {
          if (descriptorType != null) {
            unhandledAtRuleDescriptors += "$forAtRule $descriptorType(type): $name\n"
          }
          else {
            generateProperty(descriptorObject)
          }
        }
      }
    }
  }

  /**
   * min-max is yes only for range features. A missing value is passed on to generateValues as an
   * empty string.
   */
  private fun generateMediaFeature(descriptorObject: JsonObject, isRange: Boolean) {
    generateNamedValues(descriptorObject)

    xmlBuilder.addTag("media-feature") { element ->
      val name: String = descriptorObject.getAsJsonPrimitive("name").asString
      element.setAttribute("id", name)
      element.setAttribute("declared-in", myVersion)

      addOptionalAttribute(descriptorObject, element, "href", "url")
      element.setAttribute("min-max", if (isRange) "yes" else "no")
      val valueText: String = descriptorObject.getAsJsonPrimitive("value")?.asString ?: ""
      generateValues(name, valueText)
    }
  }

  /**
   * Recurses into each entry's nested values before handling the entry, so inner definitions are
   * emitted before the entry that contains them.
   */
  private fun generateNamedValues(json: JsonObject?) {
    if (json == null) return
    val namedValues: JsonArray? = json.getAsJsonArray("values")
    if (namedValues == null) return

    namedValues.forEach { namedValue ->
      val namedValueObject: JsonObject = namedValue.asJsonObject
      generateNamedValues(namedValueObject)
      var name: String = namedValueObject.get("name").asString
      val type: String = namedValueObject.get("type").asString
      val value: String? = namedValueObject.get("value")?.asString
      val values: JsonArray? = namedValueObject.get("values")?.asJsonArray

      if (value == null && values == null) {
        // A name already logged as a line of its own is not logged again.
        if (!namedValuesWithoutValueResult.lines().contains(name)) {
          namedValuesWithoutValueResult += name + "\n"
        }
        return@forEach
      }
      // Without an explicit value, the nested value names form an alternation; function names are wrapped as types
      var valueText: String = value ?: values!!.joinToString(" | ") {
        val valueName = it.asJsonObject["name"].asString
        if (valueName.endsWith("()")) {
          "<$valueName>"
        }
        else {
          valueName
        }
      }
      // A definition that is empty or only repeats its own name is skipped, since it has nothing
      // to parse.
      if (valueText.isEmpty() || valueText == name) return

      if (type == "function") {
        // strip the trailing "()" from the function name and the function wrappers from its value
        name = name.dropLast(2)
        if (valueText.contains('(')) {
          // For example, name "foo()" with value "foo(<length>)" yields id "foo" and value
          // "<length>", because every identifier-plus-paren prefix and every closing paren is
          // removed.
          valueText = valueText.replace("[a-zA-Z\\-0-9]+\\(".toRegex(), "").replace(")", "")
        }
        xmlBuilder.addTag("function") { element ->
          element.setAttribute("id", name)
          element.setAttribute("declared-in", myVersion)

          addOptionalAttribute(namedValueObject, element, "href", "url")
          addOptionalAttribute(namedValueObject, element, "for", "rules")
          generateValues(name, valueText)
        }
      }
      if (type == "type") {
        // strip the surrounding angle brackets from the type name
        name = name.drop(1).dropLast(1)
        // A type whose unwrapped name is a basic tag, for example "<length>", is emitted with id
        // "length-unit" instead of "length".
        if (name in BASIC_TAG_NAMES) {
          println(name)
          if (valueText.isEmpty()) {
            return@forEach
          }
          xmlBuilder.addTag("named-value") { element ->
            element.setAttribute("id", name + "-unit")
            element.setAttribute("declared-in", myVersion)
            addOptionalAttribute(namedValueObject, element, "href", "url")
            generateValues(name, valueText)
          }
        }
        else {
          xmlBuilder.addTag("named-value") { element ->
            element.setAttribute("id", name)
            element.setAttribute("declared-in", myVersion)
            addOptionalAttribute(namedValueObject, element, "href", "url")
            generateValues(name, valueText)
          }
        }
      }
    }
  }

  private fun generateSelectors(json: JsonObject?) {
    if (json == null) return
    val selectors: JsonArray? = json.getAsJsonArray("selectors")
    if (selectors == null) return

    selectors.forEach { selector ->
      val selectorObject: JsonObject = selector.asJsonObject
      var name: String = selectorObject.getAsJsonPrimitive("name").asString
      val url: String = selectorObject.getAsJsonPrimitive("href").asString
      var value: String? = selectorObject.getAsJsonPrimitive("value")?.asString

      // Only the text between the first ( and the next ) is kept, so ":nth-child(<an+b>)" yields
      // "<an+b>". A functional selector without a value defaults to a single selector argument.
      if (value != null) {
        value = value.substringAfter('(').substringBefore(')')
      }

      if (name.endsWith("()")) {
        name = name.dropLast(2)
        if (value == null) {
          value = "<selector>"
        }
      }

      // The type is decided before the leading colons are stripped. A name without a leading colon
      // gets a null type and is skipped.
      val selectorType = getSelectorType(name)
      name = name.dropWhile { it == ':' }

      selectorType?.let { generateSelector(it, name, url, value) }
    }
  }

  private fun generateSelector(tagName: String, name: String, url: String, valueText: String?) {
    xmlBuilder.addTag(tagName) { element ->
      element.setAttribute("id", name)
      element.setAttribute("declared-in", myVersion)
      element.setAttribute("url", url)

      // A value equal to the selector itself, such as ":hover" for hover, is not parsed as
      // arguments.
      if (valueText != null && ":$name" != valueText && "::$name" != valueText) {
        generateValues(name, valueText)
      }
    }
  }

  /**
   * A value with a parse error anywhere in its text is logged, saved to its own definition file
   * and replaced by "<any>", so the tag still receives a permissive value.
   */
  fun generateValues(name: String, valueText: String) {
    var parsedValueFile: CssValueDefinitionSyntaxFile = CssValueDefinitionSyntaxParsingUtil.parseFile(valueText)

    if (parsedValueFile.hasErrorElementInRange(TextRange(0, parsedValueFile.text.length))) {
      errorValueDefinitions += "$name: $valueText\n"
      createDefinitionFile(valueText, name)
      parsedValueFile = CssValueDefinitionSyntaxParsingUtil.parseFile("<any>")
    }

    // generateValues is called only from inside addTag actions, so the visitor's tags are built
    // while that enclosing element is being filled.
    val xmlGeneratorVisitor = CssValueSchemeGeneratorVisitor(xmlBuilder)
    parsedValueFile.acceptChildren(xmlGeneratorVisitor)
  }

  private fun addOptionalAttribute(json: JsonObject, element: Element, attributeKey: String, attributeKeyOutput: String) {
    json.getAsJsonPrimitive(attributeKey)?.asString?.let {
      element.setAttribute(attributeKeyOutput, it)
    }
  }

  private fun generateHeadDescription(json: JsonObject?) {
    if (json == null) return
    val spec: JsonObject = json.getAsJsonObject("spec") ?: return
    val specTitle: String = spec.getAsJsonPrimitive("title").asString
    val specUrl: String = spec.getAsJsonPrimitive("url").asString

    myVersion = parseVersion(specTitle, specUrl)
    xmlBuilder.addComment(specTitle + "\n${specUrl}\n")
  }

  /**
   * Takes the title's last character or, failing that, the URL's second-to-last character, so only
   * single-digit levels are recognised. For example, a title ending "Level 4" gives "4.0", a URL
   * ending "-3/" gives "3.0", and anything else gives "0".
   */
  private fun parseVersion(title: String, url: String): String {
    val titleVersion: Char? = title.lastOrNull()
    val urlVersion: Char? = url.getOrNull(url.length - 2)

    return if (titleVersion?.isDigit() == true) {
      "$titleVersion.0"
    }
    else if (urlVersion?.isDigit() == true) {
      "$urlVersion.0"
    }
    else {
      "0"
    }
  }
}
