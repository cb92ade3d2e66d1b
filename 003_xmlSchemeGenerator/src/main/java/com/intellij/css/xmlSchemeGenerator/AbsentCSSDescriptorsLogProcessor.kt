package com.intellij.css.xmlSchemeGenerator

fun main() {
  // Relative path, so run this from the repository root.
  val logFile  = "./plugins/css/xmlSchemeGenerator/resources/x.log"

  val uniqueLogs = AbsentCSSDescriptorsLogProcessor.processLogFile(logFile)
  for(log in uniqueLogs) {
    println(log)
  }
}
