package com.intellij.css.xmlSchemeGenerator.generator

import java.io.File

fun main() {
  val webrefJsonsDirectory = File("plugins/css/xmlSchemeGenerator/resources/webrefJsons/")
  // A missing input directory ends the run silently and leaves the previous output untouched.
  if (!webrefJsonsDirectory.exists() || !webrefJsonsDirectory.isDirectory) return

  val webrefJsonFiles = webrefJsonsDirectory.listFiles()!!
  // Outputs are wiped so that files from deleted inputs are not kept.
  resetDataFiles()
  webrefJsonFiles.forEach { file ->
    if (file.name != "package.json") {
      // A fresh generator per file keeps state from leaking between outputs.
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

fun resetDir(dirName: String) {
  val outputDir = File(dirName)
  if (outputDir.exists()) {
    outputDir.deleteRecursively()
  }
  // mkdir creates only the last level, so the parent must exist.
  outputDir.mkdir()
}
