/*
 * Builds IntelliJ CSS property definitions in XML from an online CSS reference. It reads the index
 * page at the URL passed to main, follows each link in the table after the "properties" heading,
 * and downloads and parses that property's page. Each property's syntax text is parsed by
 * CssValueParsingUtil and rendered by CssValueSchemeGenerator, with tooltips taken from the page's
 * definition lists. Ids loaded by the constructor from existing descriptor XML files send matching
 * properties to the second stream and suppress them unless their generated value mentions "-ms-".
 * The XML goes to standard output, and warnings and partial matches go to standard error.
 */
package com.intellij.css.scheme;

import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.io.URLUtil;
import com.intellij.xml.util.XmlStringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public class CssMicrosoftSchemeGenerator {
  /**
   * generateProperty skips these names before downloading anything, whichever stream was chosen
   * for them.
   */
  private final Set<String> propertiesToIgnore = ContainerUtil.newHashSet("z-index", "display", "position", "animation-name", "touch-action", "-ms-scroll-snap-x");
  /**
   * Holds the id attribute of every property element in the descriptor files. It is filled once in
   * the constructor and read for both stream choice and suppression.
   */
  private final Set<String> existingPropertyNames = new HashSet<>();
  /**
   * This tag is made self-closing in the constructor so that description links become empty see
   * elements carrying only a cref attribute.
   */
  private final Tag mySeeTag;

  public static void main(String[] args) throws IOException {
    if (args.length == 0) {
      System.err.println("url argument is missing");
      return;
    }
    String url = args[0];
    // The optional second argument is a directory of descriptor XML files whose property ids count
    // as already existing.
    String pathToDescriptorFiles = args.length > 1 ? args[1] : null;
    InputStream inputStream = null;
    PrintStream outputStream = null;
    try {
      outputStream = System.out;
      // Properties that already exist are written here, so they end up on standard error alongside
      // the warnings.
      PrintStream outputStreamForPartialMatchedProperties = System.err;
      inputStream = URLUtil.openStream(new URL(url));
      new CssMicrosoftSchemeGenerator(pathToDescriptorFiles).generateScheme(inputStream, outputStream, outputStreamForPartialMatchedProperties);
    }
    finally {
      if (inputStream != null) inputStream.close();
      // This closes System.out, so nothing can be printed to it after main returns.
      if (outputStream != null) outputStream.close();
    }
  }

  /**
   * Files not ending in ".xml" are ignored, and unreadable ones are reported and skipped. If the
   * path is not a listable directory, listFiles returns null and the set stays empty.
   */
  private CssMicrosoftSchemeGenerator(@Nullable String pathToDescriptorFiles) {
    if (pathToDescriptorFiles != null) {
      File directory = new File(pathToDescriptorFiles);
      File [] files = directory.listFiles();
      if (files != null) {
        for (File xmlFile : files) {
          if (xmlFile.exists() && xmlFile.getName().endsWith(".xml")) {
            try {
              Element load = JDOMUtil.load(xmlFile);
              for (Element property : load.getChildren("property", load.getNamespace())) {
                existingPropertyNames.add(property.getAttributeValue("id"));
              }
            }
            catch (IOException | JDOMException e) {
              System.err.println("Cannot read " + xmlFile.getPath());
            }
          }
        }
      }
    }

    mySeeTag = Tag.valueOf("see");
    try {
      // setSelfClosing is invoked reflectively, with access forced. If it cannot be found or
      // called, construction fails with a RuntimeException.
      Method setSelfClosing = mySeeTag.getClass().getDeclaredMethod("setSelfClosing");
      setSelfClosing.setAccessible(true);
      setSelfClosing.invoke(mySeeTag);
    }
    catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  private void generateScheme(InputStream inputStream, PrintStream out, PrintStream outForPartialMatchedProperties) throws IOException {
    // The base URI is empty, so each href is used exactly as written. A relative href makes new
    // URL throw MalformedURLException, which is an IOException.
    final Document document = Jsoup.parse(inputStream, "UTF-8", "");

    out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    out.println("<definitions xmlns=\"urn:schemas-jetbrains-com:css-xml\">");


    generateProperties(document, out, outForPartialMatchedProperties);

    out.println("</definitions>");
  }

  private void generateProperties(@NotNull Document document, @NotNull PrintStream out, @NotNull PrintStream outForPartialMatchedProperties) {
    // The element with id "properties" must exist and have an h2 parent. The asserts check this
    // only when assertions are enabled.
    org.jsoup.nodes.Element propertiesTitle = document.getElementById("properties").parent();
    assert("h2".equals(propertiesTitle.tagName()));
    org.jsoup.nodes.Element table = propertiesTitle.nextElementSibling();
    assert(table != null && "table".equals(table.tagName()));
    
    for (org.jsoup.nodes.Element link : table.select("tr a")) {
      // The output stream is picked before generateProperty runs. Even an existing property that
      // is later suppressed is routed to the partial-match stream.
      generateProperty(link, existingPropertyNames.contains(link.text().trim()) ? outForPartialMatchedProperties : out);
    }
  }

  private void generateProperty(org.jsoup.nodes.Element link, PrintStream out) {
    final String propertyName = link.text().trim();
    if (propertiesToIgnore.contains(propertyName)) {
      return;
    }
    String url = link.attr("href");

    try {
      final Document propertyDocument = Jsoup.parse(URLUtil.openStream(new URL(url)), "UTF-8", "");
      final org.jsoup.nodes.Element mainSection = propertyDocument.getElementById("mainSection");
      assert(mainSection != null);

      // The first element whose own text matches "Syntax" is used, followed by the first p after
      // it. For "-ms-flex" with text "-ms-flex: none", the first trim leaves "none". The second
      // trim would remove "-flex:" instead.
      org.jsoup.nodes.Element syntaxTitle = mainSection.getElementsMatchingOwnText("Syntax").first();
      org.jsoup.nodes.Element syntaxBlock = nextSibling(syntaxTitle, "p");
      String valueText = StringUtil.trimStart(
                          StringUtil.trimStart(syntaxBlock.text(), propertyName + ":"),
                          StringUtil.trimStart(propertyName, "-ms") + ":")
                        .trim();

      Map<String, String> valueTooltips = retrieveValueTooltips(mainSection);
      String value = generateValue(valueText, valueTooltips);
      // An existing property is written, with a warning, only if its value contains "-ms-".
      // Otherwise nothing is printed for it.
      if (existingPropertyNames.contains(propertyName)) {
        if (value.contains("-ms-")) {
          System.err.println("==== PLEASE CHECK EXISTING VALUES FOR '" + propertyName + "'");
        }
        else {
          return;
        }
      }

      Map<String, String> attributesMap = new HashMap<>();
      org.jsoup.nodes.Element cssInformationTitle = mainSection.getElementsMatchingOwnText("CSS information").first();
      org.jsoup.nodes.Element cssInformationBlock = nextSibling(cssInformationTitle, "table");
      if (cssInformationBlock != null) {
        for (org.jsoup.nodes.Element tr : cssInformationBlock.select("tr")) {
          // Each row maps its th text to its td text. A repeated th text overwrites the earlier
          // row.
          attributesMap.put(tr.getElementsByTag("th").text(), tr.getElementsByTag("td").text());
        }
      }

      out.print("<property id=\"" + propertyName + "\"");
      out.print(" declared-in=\"0\"");
      out.print(" url=\"" + XmlStringUtil.escapeString(url) + "\"");
      out.print(" applies=\"" + XmlStringUtil.escapeString(StringUtil.notNullize(attributesMap.get("Applies To"))) + "\"");
      out.print(" initial=\"" + XmlStringUtil.escapeString(StringUtil.notNullize(attributesMap.get("Initial Value"))) + "\"");
      // A missing Inherited entry becomes "no". Substring replacement turns "true" into "yes" and
      // "false" into "no".
      out.print(" inherited=\"" + XmlStringUtil.escapeString(StringUtil.notNullize(attributesMap.get("Inherited"), "no").replace("true", "yes").replace("false", "no")) + "\"");
      out.print(" percentage=\"" + XmlStringUtil.escapeString(StringUtil.notNullize(attributesMap.get("Percentage"), "N/A")) + "\"");
      String media = attributesMap.get("Media");
      // The media attribute is omitted when the row is absent or empty.
      if (StringUtil.isNotEmpty(media)) {
        out.print(" media=\"" + XmlStringUtil.escapeString(media) + "\"");
      }
      out.println(">");

      // The description is the first p anywhere in mainSection. It is written as rewritten HTML
      // inside CDATA.
      org.jsoup.nodes.Element descriptionTag = mainSection.getElementsByTag("p").first();
      if (descriptionTag != null) {
        String description = extractAndSanitizeDescription(propertyName, descriptionTag);
        out.println("<description>" + "<![CDATA[" + description + "]]>" + "</description>");
      }
      // The generated value text is printed as is, so its own line breaks are kept.
      out.print(value);

      out.println("</property>\n");
    }
    catch (IOException e) {
      System.err.println("Cannot download page for '" + propertyName + "' property (" + url + ")");
      // A single failed download aborts the whole run.
      throw new RuntimeException(e);
    }
  }

  private static String generateValue(String valueText, Map<String, String> valueTooltips) {
    CssValueSchemeGenerator generator = new CssValueSchemeGenerator(true, null);
    // The syntax text is parsed into a tree, and the generator renders it, looking up tooltips by
    // value text.
    return generator.generate(CssValueParsingUtil.parseFile(valueText), valueTooltips);
  }

  @NotNull
  private static Map<String, String> retrieveValueTooltips(org.jsoup.nodes.Element mainSection) {
    Map<String, String> valueTooltips = new HashMap<>();

    org.jsoup.nodes.Element propertyValuesTitle = mainSection.getElementsMatchingOwnText("Property values").first();
    // Every dl after the "Property values" heading is collected, not only adjacent ones.
    Elements valuesBlocks = allNextSiblings(propertyValuesTitle, "dl");
    for (org.jsoup.nodes.Element valuesBlock : valuesBlocks) {
      for (org.jsoup.nodes.Element dt : valuesBlock.select("dt")) {
        Set<String> keys = new HashSet<>();
        // Consecutive dt elements share the dd that follows them. For dt "auto", dt "none", dd
        // "Default.", both keys map to "Default.". A run that ends without a dd adds nothing.
        while (dt != null && dt.tagName().equalsIgnoreCase("dt")) {
          keys.add(dt.text());
          dt = dt.nextElementSibling();
        }
        if (dt != null && dt.tagName().equalsIgnoreCase("dd")) {
          for (String key : keys) {
            // HTML is stripped, the text is XML-escaped, and &nbsp; becomes a space.
            valueTooltips.put(key, XmlStringUtil.escapeString(XmlStringUtil.stripHtml(dt.text())).replaceAll("&nbsp;", " "));
          }
        }
      }
    }
    return valueTooltips;
  }

  private String extractAndSanitizeDescription(String propertyName, org.jsoup.nodes.Element element) {
    for (org.jsoup.nodes.Element link : element.getElementsByTag("a")) {
      // A link of class "property" naming a different property becomes a see element with cref
      // "P:" plus its text. Every other link, including a self-link, is replaced by its plain
      // text.
      if ("property".equalsIgnoreCase(link.className()) && !propertyName.equalsIgnoreCase(link.text())) {
        Attributes attributes = new Attributes();
        attributes.put("cref", "P:" + link.text());
        link.replaceWith(new org.jsoup.nodes.Element(mySeeTag, link.baseUri(), attributes));
      } else {
        link.replaceWith(TextNode.createFromEncoded(link.text()));
      }
    }
    // toString returns the outer HTML, so the enclosing p tag is included.
    return element.toString();
  }

  /**
   * Returns the first later sibling with exactly this tag name, or null when none follows.
   */
  private static org.jsoup.nodes.Element nextSibling(org.jsoup.nodes.Element element, String tagName) {
    org.jsoup.nodes.Element nextSibling = element.nextElementSibling();
    while (nextSibling != null) {
      if (tagName.equals(nextSibling.tagName())) {
        return nextSibling;
      }
      nextSibling = nextSibling.nextElementSibling();
    }
    return null;
  }

  /**
   * Unlike nextSibling, this keeps every later sibling with the tag, including ones separated by
   * other elements.
   */
  private static Elements allNextSiblings(org.jsoup.nodes.Element element, String tagName) {
    Elements result = new Elements();
    org.jsoup.nodes.Element nextSibling = element.nextElementSibling();
    while (nextSibling != null) {
      if (tagName.equals(nextSibling.tagName())) {
        result.add(nextSibling);
      }
      nextSibling = nextSibling.nextElementSibling();
    }
    return result;
  }
}
