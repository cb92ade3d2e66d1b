package com.intellij.css.xmlSchemeGenerator.compatDataGenerator

/**
 * List of properties is to exclude from generating only if there is a critical problem in the generation process
 * that needs to be fixed in the development process
 */
val excludeProperties: List<String> = mutableListOf()
