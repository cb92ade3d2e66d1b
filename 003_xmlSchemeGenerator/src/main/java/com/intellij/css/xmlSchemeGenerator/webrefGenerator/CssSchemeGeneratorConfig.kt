/*
 * Holds fixed settings for the CSS scheme generator: relative directory paths for the webref and
 * browser-compat JSON inputs, for the generated XML results and for the conversion logs, plus the
 * bare file names of the logs, a set of basic tag names, and the modules and definitions to
 * exclude. Nothing here is computed; every value is a constant string or an immutable collection.
 */
package com.intellij.css.xmlSchemeGenerator.webrefGenerator

/**
 * Every directory path here is relative and ends in a slash, so plain concatenation with a file
 * name gives a usable path.
 */
const val webrefDataInputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/sources/webrefJsons/"
const val compatDataInputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/sources/browserCompatDataJsons/"
const val webrefDataOutputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/result/webref/"
const val compatDataOutputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/result/browser-specific/"
const val convertationInfoDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/logs/convertationInfo/"
/**
 * The log entries are bare file names with no directory part, so each must be joined with a
 * directory constant before use.
 */
const val propertiesWithoutValueDescriptionFileName = "propertiesWithoutValueDescription.txt"
const val namedValuesWithoutValueDescriptionFileName = "namedValuesWithoutValueDescription.txt"
const val unhandledAtRuleDescriptorsFileName = "unhandledAtRuleDescriptors.txt"
const val errorValueDefinitionsFileName = "errorValueDefinitions.txt"
/**
 * This one is a directory path of the same form, although its name does not end in "Path".
 */
const val errorDefinitionsDirectory = "plugins/css/xmlSchemeGenerator/resources/logs/errorValueDefinitions/"

/**
 * Lookups in this set are case-sensitive, so "javaScript" matches but "javascript" does not.
 */
val BASIC_TAG_NAMES = setOf(
  "any",
  "expression",
  "javaScript",
  "selector",
  "integer",
  "positive-integer",
  "number",
  "uri",
  "percentage",
  "length",
  "urange",
  "angle",
  "time",
  "flex",
  "frequency",
  "resolution",
  "hex-color",
  "name",
  "text",
  "string",
  "decibel",
  "semitones",
  "empty",
  "property",
  "inline",
  "invoke",
  "group"
)

/**
 * Input modules that are skipped during generation.
 */
val excludedModules = listOf(
  "css-gaps.json"
)

/**
 * Definitions skipped during generation, as (kind, name) pairs.
 */
val excludeDefinitions = setOf(
  "namedValue" to "spread-shadow",
  "namedValue" to "custom-params",
  "namedValue" to "predefined-rgb-params",
  "namedValue" to "color-interpolation-method",
  "namedValue" to "single-transition-property",

  "property" to "font-width",
  "property" to "glyph-orientation-vertical",
  "property" to "transform-origin",
  "property" to "font-stretch",
  "property" to "background",
  "property" to "syntax",
  "property" to "float",
  "function" to "image",
  "function" to "repeat",
  "function" to "format",
  "pseudoClass" to "left",
  "pseudoClass" to "right",
  "pseudoClass" to "first",
  "pseudoClass" to "nth",

  "namedValue" to "em unit",
  "namedValue" to "rem unit",
  "namedValue" to "ex unit",
  "namedValue" to "rex unit",
  "namedValue" to "cap unit",
  "namedValue" to "rcap unit",
  "namedValue" to "ch unit",
  "namedValue" to "rch unit",
  "namedValue" to "ic unit",
  "namedValue" to "ric unit",
  "namedValue" to "lh unit",
  "namedValue" to "rlh unit",
  "namedValue" to "fr unit",
  "namedValue" to "repeat()",
  "namedValue" to "attr-args",
  "namedValue" to "calc-value",

  "function" to "rgb",
  "function" to "rgba",
  "function" to "hsl",
  "function" to "hsla",
  "function" to "hwb",
  "function" to "lab",
  "function" to "oklab",
  "function" to "lch",
  "function" to "oklch"
)
