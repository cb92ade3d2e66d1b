/*
 * Reads browser-compatibility JSON files for CSS types, properties and selectors and writes their
 * vendor-prefix support out as XML schema entries. For each category, main builds a fresh
 * generator, passes it every file in the matching input directory and saves the result as
 * prefixed-<category>.xml. Every tag is appended to the generator's single xmlBuilder, so
 * generateFrom has to run before saveToFile. For each entry, prefixes are gathered from the
 * per-browser support statements, statements that carry version_removed are skipped, and one tag
 * is written per distinct prefix.
 */
package com.intellij.css.xmlSchemeGenerator.compatDataGenerator

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.css.xmlSchemeGenerator.generator.CssWebrefSchemaGenerator
import com.intellij.css.xmlSchemeGenerator.generator.XmlBuilderImpl
import com.intellij.css.xmlSchemeGenerator.generator.resetDir
import java.io.File
import java.io.FileReader

val inputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/browserCompatDataJsons/"
val outputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/xmlsCompatData/"

fun main() {
  resetDir(outputDirectoryPath)
  // The bare return is inside an inline forEach, so it exits main: a missing category directory
  // also stops every category after it.
  listOf("types", "properties", "selectors").forEach {
    val path = inputDirectoryPath + it
    val directory = File(path)
    if (directory.exists() && directory.isDirectory) {
      val listFiles = directory.listFiles()
      val generator = CssCompatDataSchemaGenerator()
      generator.generateFrom(listFiles!!)
      generator.saveToFile(outputDirectoryPath + "prefixed-$it" + ".xml")
    }
    else return
  }
}

class CssCompatDataSchemaGenerator {
  /**
   * Shared by all generate methods, which accumulate tags in it until saveToFile writes them.
   */
  val xmlBuilder = XmlBuilderImpl()
  /**
   * Each prefix keeps its dashes so that it can be matched against the start of a name.
   */
  val browserPrefixes = listOf("-moz-", "-webkit-", "-ms-")
  // Properties for which no prefixed entries are generated
  val excludeProperties = listOf(
    "ime-mode",
    "box-flex-group",
    "box-lines",
    "box-orient",
    "align-items",
    "box-flex",
    "box-direction",
    "touch-action",
    "box-ordinal-group",
    "box-pack",
    "user-modify",
    "box-align",
    "-webkit-text-decorations-in-effect",
    "-webkit-column-break-inside",
    "-webkit-perspective-origin-x",
    "-webkit-locale",
    "-webkit-text-combine",
    "-webkit-max-logical-width",
    "-webkit-mask-position-y",
    "-webkit-tap-highlight-color",
    "-webkit-border-vertical-spacing",
    "-moz-orient",
    "-webkit-text-stroke-width",
    "-moz-float-edge",
    "-moz-image-region",
    "-webkit-text-stroke-color",
    "-webkit-mask-position-x",
    "-webkit-rtl-ordering",
    "-webkit-column-break-after",
    "-webkit-perspective-origin-y",
    "-webkit-column-progression",
    "-webkit-mask-box-image",
    "-webkit-text-fill-color",
    "-webkit-hyphenate-limit-before",
    "-webkit-cursor-visibility",
    "-webkit-border-horizontal-spacing",
    "-webkit-transform-origin-x",
    "-webkit-transform-origin-y",
    "-webkit-transform-origin-z",
    "-webkit-text-zoom",
    "-webkit-nbsp-mode",
    "-webkit-line-box-contain",
    "-webkit-app-region",
    "-webkit-column-axis",
    "-moz-force-broken-image-icon",
    "-webkit-max-logical-height",
    "-webkit-hyphenate-limit-after",
    "-webkit-margin-after",
    "-webkit-margin-before",
    "-webkit-text-security",
    "-webkit-logical-width",
    "-webkit-min-logical-width",
    "-webkit-user-drag",
    "-moz-user-focus",
    "-webkit-mask-source-type",
    "-webkit-logical-height",
    "-webkit-box-reflect",
    "-webkit-text-stroke",
    "-webkit-border-before",
    "-webkit-column-break-before",
    "-moz-user-input",
    "-webkit-touch-callout",
  )

  fun generateFrom(listFiles: Array<File>) {
    // Every file is processed inside the block given to the definitions tag.
    xmlBuilder.addTag("definitions") {
      it.setAttribute("xmlns", "urn:schemas-jetbrains-com:css-xml")
      listFiles.forEach { file -> generateFromFile(file) }
    }

  }

  fun generateFromFile(file: File) {
    // A file whose top level is not a JSON object makes parsing fail.
    val rootElementObject = FileReader(file).use { fileReader -> JsonParser.parseReader(fileReader).asJsonObject }
    rootElementObject?.let {
      // Only the sections that are present in a file are processed.
      val cssElementObject = it.getAsJsonObject("css")
      val types = cssElementObject.getAsJsonObject("types")
      val properties = cssElementObject.getAsJsonObject("properties")
      val selectors = cssElementObject.getAsJsonObject("selectors")
      types?.let { generateFromTypes(types) }
      properties?.let { generateFromProperties(properties) }
      selectors?.let { generateFromSelectors(selectors) }
    }
  }

  fun saveToFile(filePath: String) {
    val xmlFile = File(filePath)
    // createNewFile does nothing if the file already exists, because resetDir has already run in
    // main.
    xmlFile.createNewFile()
    com.intellij.css.xmlSchemeGenerator.generator.saveToFile(xmlBuilder, xmlFile)
  }

  fun generateFromProperties(properties: JsonObject) {
    properties.entrySet().forEach {
      val propertyName = it.key
      val propertyObject = it.value
      if (!excludeProperties.contains(propertyName)) {
        // A name that already carries a vendor prefix becomes a prefixed entry directly, so
        // "-webkit-foo" yields id "foo" with prefix "webkit", the same form as the support data.
        val prefixInName = browserPrefixes.find { browserPrefix -> propertyName.startsWith(browserPrefix) }
        if (prefixInName != null) {
          // The prefix is trimmed of its dashes, so "-webkit-" becomes "webkit".
          generatePrefixed(propertyName.removePrefix(prefixInName), prefixInName.removePrefix("-").removeSuffix("-"), "property")
        }
        else {
          generateFrom(propertyObject, propertyName, "property")
        }
      }
    }

  }

  fun generateFromTypes(types: JsonObject) {
    // Only the first key under types is read, and any other keys in that object are ignored.
    val typeObjectKey = types.keySet().first()
    val typeObject = types.getAsJsonObject(typeObjectKey)
    typeObject.entrySet().forEach {
      val namedValue = it.key
      val namedValueObject = it.value
      // Type values are written as prefixed-function tags.
      generateFrom(namedValueObject, namedValue, "function")
    }
  }

  fun generateFromSelectors(selectors: JsonObject) {
    selectors.entrySet().forEach {
      val selectorName = it.key
      val selectorObject = it.value
      val compat = selectorObject.asJsonObject?.getAsJsonObject("__compat")
      // Surrounding backticks are stripped, so "`::selection`" becomes "::selection" before it is
      // classified. A null type skips the selector.
      val description = compat?.getAsJsonPrimitive("description")?.asString?.removePrefix("`")?.removeSuffix("`")
      if (description != null) {
        val selectorType = CssWebrefSchemaGenerator.getSelectorType(description)
        if (selectorType != null) {
          val prefixInName = browserPrefixes.find { browserPrefix -> selectorName.startsWith(browserPrefix) }
          if (prefixInName != null) {
            // A selector that is already prefixed is written under its full name and gets no
            // prefix attribute.
            xmlBuilder.addTag(selectorType) { tag ->
              tag.setAttribute("id", selectorName)
              tag.setAttribute("declared-in", "0")
            }
          }
          else {
            // Otherwise one id is built per supported prefix: prefix "moz" with selector
            // "selection" gives "-moz-selection".
            val support = compat.getAsJsonObject("support")
            // The HashSet collapses duplicates across browsers: two browsers that both report
            // "-webkit-" yield one tag.
            val prefixSet = HashSet<String>()
            support.entrySet().forEach { browserSupport ->
              val browserSupportObject = browserSupport.value
              prefixSet.addAll(getPrefixSet(browserSupportObject))
            }
            prefixSet.forEach { prefix ->
              xmlBuilder.addTag(selectorType) { tag ->
                tag.setAttribute("id", "-$prefix-${selectorName}")
                tag.setAttribute("declared-in", "0")
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns without output when __compat or support is absent. asJsonObject throws if the element
   * is not a JSON object.
   */
  private fun generateFrom(propertyObject: JsonElement, name: String, cssEntityName: String) {
    val prefixSet = HashSet<String>()
    val browsersSupportObject = propertyObject.asJsonObject
                                  ?.getAsJsonObject("__compat")
                                  ?.getAsJsonObject("support") ?: return
    browsersSupportObject.entrySet().forEach { browserSupport ->
      val browserSupportObject = browserSupport.value
      prefixSet.addAll(getPrefixSet(browserSupportObject))
    }
    prefixSet.forEach { prefix ->
      generatePrefixed(name, prefix, cssEntityName)
    }
  }

  /**
   * A browser's support value is either one statement object or an array of them, and both forms
   * are scanned. Any other JSON form yields an empty set.
   */
  private fun getPrefixSet(browserSupportObjects: JsonElement): HashSet<String> {
    val prefixSet = HashSet<String>()
    if (browserSupportObjects.isJsonObject) {
      browserSupportObjects.asJsonObject
        .getAsJsonPrimitive("prefix")?.let {
          if (shouldAddPrefix(browserSupportObjects)) {
            prefixSet.add(it.asString.removePrefix("-").removeSuffix("-"))
          }
        }
    }
    else if (browserSupportObjects.isJsonArray) {
      browserSupportObjects.asJsonArray.forEach { browserSupportObject ->
        browserSupportObject.asJsonObject.getAsJsonPrimitive("prefix")?.let { prefix ->
          if (shouldAddPrefix(browserSupportObject)) {
            prefixSet.add(prefix.asString.removePrefix("-").removeSuffix("-"))
          }
        }
      }
    }
    return prefixSet
  }

  /**
   * A statement counts only if it has no version_removed key, so a prefix that a browser has since
   * dropped is not emitted.
   */
  private fun shouldAddPrefix(browserSupportObject: JsonElement) = browserSupportObject.asJsonObject.getAsJsonPrimitive("version_removed") == null

  private fun generatePrefixed(name: String, prefix: String, cssEntityName: String) {
    // The tag name depends on the entity, for example "prefixed-property" or "prefixed-function".
    xmlBuilder.addTag("prefixed-$cssEntityName") { tag ->
      tag.setAttribute("id", name)
      tag.setAttribute("prefix", prefix)
    }
  }
}
