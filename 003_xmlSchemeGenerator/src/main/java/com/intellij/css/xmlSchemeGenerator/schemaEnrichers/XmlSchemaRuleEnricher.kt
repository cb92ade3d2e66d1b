package com.intellij.css.xmlSchemeGenerator.schemaEnrichers

import com.intellij.css.xmlSchemeGenerator.webrefGenerator.XmlBuilderImpl
import com.intellij.css.xmlSchemeGenerator.webrefGenerator.webrefDataOutputDirectoryPath
import com.intellij.util.io.URLUtil
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.w3c.dom.Element
import java.io.File
import java.net.URI
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

class XmlSchemaRuleEnricher {

  public val propertyToRulesMap = mutableMapOf<String, String>()

  fun enrichSchema() {
    setPageModuleData()
    enrichRuleAttribute()
  }

  /**
   * Collects the properties listed for page and margin contexts in the CSS Paged Media spec
   * and records the rules they belong to in [propertyToRulesMap].
   */
  fun setPageModuleData() {
    // Fetched over the network on every run.
    val url = "https://www.w3.org/TR/css-page-3"
    val specUrl: URL = URI.create(url).toURL()
    var pageProps: List<String> = emptyList()
    var marginProps: List<String> = emptyList()

    // The stream is closed once both lists are read.
    URLUtil.openStream(specUrl).use { inputStream ->
      val document: Document = Jsoup.parse(inputStream, "UTF-8", "")

      pageProps = extractProperties(document, "page-property-list")
      marginProps = extractProperties(document, "margin-property-list")
    }

    // Page properties overwrite any earlier entry with "noname,@page".
    pageProps.forEach { property ->
      propertyToRulesMap[property] = "noname,@page"
    }

    marginProps.forEach { property ->
      if (propertyToRulesMap.containsKey(property)) {
        // A property in both lists ends up as "noname,@page,page-margin".
        propertyToRulesMap[property] = propertyToRulesMap[property] + ",page-margin"
      }
      else {
        propertyToRulesMap[property] = "noname,page-margin"
      }
    }
  }

  /** 
   * Fills the empty `rules` attribute of declared properties in the generated webref schemas
   * with the rules collected in [propertyToRulesMap], rewriting only the files that changed.
   */
  fun enrichRuleAttribute() {
    val directory = File(webrefDataOutputDirectoryPath)
    if (directory.exists() && directory.isDirectory) {
      // Every file in the directory is parsed as XML.
      directory.listFiles()!!.forEach { file ->
        val xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
        val properties = xmlDoc.getElementsByTagName("property")
        var modified = false
        for (i in 0 until properties.length) {
          val property = properties.item(i) as Element
          // DOM returns "" for a missing attribute, so only properties with declared-in are
          // enriched.
          if (property.getAttribute("declared-in") == "") continue
          val id = property.getAttribute("id")
          val ruleAttr = property.getAttribute("rules")
          // An existing rules value is never overwritten.
          if (ruleAttr.isNotEmpty()) continue
          if (propertyToRulesMap.containsKey(id)) {
            property.setAttribute("rules", propertyToRulesMap.getValue(id))
            modified = true
          }
        }
        // Unchanged files are not rewritten.
        if (modified) {
          XmlBuilderImpl().outputContent(StreamResult(file), DOMSource(xmlDoc))
        }
      }
    } 
  }

  /** Extracts properties from the table based on the header ID.
   *
   * @param document The parsed HTML document.
   * @param headerId The ID of the header above the table.
   * @return A list of extracted property values.
   */
  private fun extractProperties(document: Document, headerId: String): List<String> {
    // Any missing step in the expected header, div, table layout yields an empty list.
    val header: org.jsoup.nodes.Element = document.getElementById(headerId) ?: return emptyList()

    // Get the next sibling element, which should be a <div>
    val div: org.jsoup.nodes.Element = header.nextElementSibling() ?: return emptyList()

    // Get the next sibling of the <div>, which should be the <table>
    val table: org.jsoup.nodes.Element = div.nextElementSibling() ?: return emptyList()

    // Extract properties from the tbody
    val properties = mutableListOf<String>()
    for (tbody in table.getElementsByTag("tbody")) {
      for (row in tbody.getElementsByTag("tr")) {
        // Extract the value from the last <td>
        val lastTd = row.lastElementChild()
        // Rows whose last cell is blank are skipped.
        lastTd?.text()?.takeIf { it.isNotBlank() }?.let { properties.add(it) }
      }
    }

    return properties
  }

}
