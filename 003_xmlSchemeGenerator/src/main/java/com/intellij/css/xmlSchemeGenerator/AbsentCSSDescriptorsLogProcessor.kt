package com.intellij.css.xmlSchemeGenerator

import java.io.File

/**
 * Reads a log of CSS descriptors that were not found.
 */
object AbsentCSSDescriptorsLogProcessor {
  /**
   * The distinct non-blank lines of the log, trimmed, in the order first seen.
   */
  fun processLogFile(path: String): List<String> =
    File(path).readLines().map { it.trim() }.filter { it.isNotEmpty() }.distinct()
}

fun main() {
  // Relative path, so run this from the repository root.
  val logFile  = "./plugins/css/xmlSchemeGenerator/resources/x.log"

  val uniqueLogs = AbsentCSSDescriptorsLogProcessor.processLogFile(logFile)
  for(log in uniqueLogs) {
    println(log)
  }
}
