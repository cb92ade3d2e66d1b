/*
 * Shared paths, log file names and base type vocabulary for the schema generator. The directory
 * paths are relative to the working directory and are deleted and recreated by resetDataFiles on
 * each run. BASIC_TAG_NAMES decides which value-syntax types the visitor writes as tags of their
 * own name.
 */
package com.intellij.css.xmlSchemeGenerator.generator

/**
 * Each directory path ends with a slash because callers append file or directory names to it by
 * plain string concatenation.
 */
const val outputDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/xmls/"
const val convertationInfoDirectoryPath = "plugins/css/xmlSchemeGenerator/resources/convertationInfo/"
const val propertiesWithoutValueDescriptionFileName = "propertiesWithoutValueDescription.txt"
const val namedValuesWithoutValueDescriptionFileName = "namedValuesWithoutValueDescription.txt"
const val unhandledAtRuleDescriptorsFileName = "unhandledAtRuleDescriptors.txt"
const val errorValueDefinitionsFileName = "errorValueDefinitions.txt"
const val errorDefinitionsDirectory = "plugins/css/xmlSchemeGenerator/resources/errorValueDefinitions/"

// This set contains names that still can be used, for example, `<name>` is correspond to the word, `<text>` to any text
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
  "group",
)
