/*
 * Reads an HTML specification page from a local path or a URL and writes an XML definitions
 * document of named values, properties and media features. generateScheme first reads the title,
 * subtitle and version links, which set myVersion and myBaseUrl. Every later emitter prints those
 * two fields, so the header must be read before any section is generated. processRows fills the
 * shared myIndexes column map from each table's header, and getColumnValue then looks up cells by
 * header name. Each value-grammar text is parsed by CssValueParsingUtil and rendered by
 * CssValueSchemeGenerator, with tooltips gathered from dt/dd definition lists on the page.
 */
package com.intellij.css.scheme;

import com.intellij.css.scheme.psi.CssValueFile;
import com.intellij.css.scheme.psi.Expression;
import com.intellij.css.scheme.psi.FuncCall;
import com.intellij.css.scheme.psi.Visitor;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.io.URLUtil;
import com.intellij.xml.util.XmlStringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public class CssW3SchemeGenerator {
  /**
   * Set from the title by parseVersion and written as declared-in on every emitted element. It
   * keeps "0" when the title ends in no recognised digit.
   */
  private String myVersion = "0";
  /**
   * Maps lowercased header text, with hyphens and soft hyphens removed, to its column position. It
   * is never cleared, so a later table overwrites same-named keys while keys only the earlier
   * table had remain.
   */
  private final Map<String, Integer> myIndexes = new HashMap<>();
  private final Tag mySeeTag;
  /**
   * Every url attribute is this prefix plus an anchor such as "#width".
   */
  private String myBaseUrl = "";

  /**
   * The first argument is a file path, or a URL when no such file exists. The optional second
   * argument is the output file; without it, output goes to standard output.
   */
  public static void main(String[] args) throws IOException {
    if (args.length == 0) {
      System.err.println("url argument is missing");
      return;
    }
    String url = args[0];
    File file = new File(url);
    // Both streams are resources of the try block, so each is closed afterwards, System.out
    // included when it is the target.
    try (PrintStream outputStream = args.length > 1 ? new PrintStream(new FileOutputStream(args[1])) : System.out;
         InputStream inputStream = file.exists() ? new FileInputStream(file) : URLUtil.openStream(new URL(url))) {
      new CssW3SchemeGenerator().generateScheme(inputStream, outputStream);
    }
  }

  public CssW3SchemeGenerator() {
    // marks the "see" tag as self-closing through reflection, as Jsoup exposes no public setter
    mySeeTag = Tag.valueOf("see");
    try {
      Method setSelfClosing = mySeeTag.getClass().getDeclaredMethod("setSelfClosing");
      setSelfClosing.setAccessible(true);
      setSelfClosing.invoke(mySeeTag);
    }
    catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  public void generateScheme(InputStream inputStream, PrintStream out) throws IOException {
    Document document = Jsoup.parse(inputStream, "UTF-8", "");
    out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    out.println("<!--");
    String title = getTitle(document);
    // The version must be known before any generate* call, because each of them prints myVersion.
    myVersion = parseVersion(title);
    out.println(title);
    out.println(getSubtitle(document));
    Elements versions = getVersionLinks(document);
    // The first link is only echoed into the header comment. The second becomes the base for every
    // url attribute, so the page needs at least two such links.
    out.println(versions.first().attr("href"));
    myBaseUrl = versions.get(1).attr("href");
    out.println("-->");

    out.println("<definitions xmlns=\"urn:schemas-jetbrains-com:css-xml\">");
    // Sections are written in this order: named values, then properties, then media features.
    generateNamedValues(document, out);
    generateProperties(document, out);
    generateMediaFeatures(document, out);
    out.println("</definitions>");
  }

  private static Elements getVersionLinks(Document document) {
    // Prefers anchors inside the definition list of the element marked
    // data-fill-with="spec-metadata". If there are none, it falls back to every anchor in the
    // document, in page order.
    Elements links = document.getElementsByAttributeValue("data-fill-with", "spec-metadata").select("dl>dd>a");
    if(links.isEmpty()) return document.getElementsByTag("a");
    return links;
  }

  private static String getSubtitle(Document document) {
    Element subtitleElement = document.getElementById("w3c-state");
    if (subtitleElement == null) {
      subtitleElement = document.getElementsByTag("h2").first();
    }
    return subtitleElement.text();
  }

  private static String getTitle(Document document) {
    Element titleElement = document.getElementById("title");
    if (titleElement == null) {
      titleElement = document.getElementsByTag("h1").first();
    }
    return titleElement.text();
  }

  private void generateMediaFeatures(Document document, PrintStream out) {
    processRows(getMediaFeaturesTable(document), row -> generateMediaFeature(row, out));
  }

  /**
   * Produces nothing when there are no tables or no header row. Only the first header row found
   * sets the indexes, and body rows from every selected table are then read against that mapping.
   */
  private void processRows(Elements tables, Consumer<Element> generator) {
    if (tables == null) {
      return;
    }
    int index = 0;
    Element tableHeading = tables.select("thead>tr").first();
    if (tableHeading == null) {
      return;
    }
    for (Element header : tableHeading.children()) {
      myIndexes.put(StringUtil.toLowerCase(header.text().replaceAll("[-\u00ad]", "")), index++);
    }
    for (Element row : tables.select("tbody>tr")) {
      generator.accept(row);
    }
  }

  private static Elements getMediaFeaturesTable(Document document) {
    // Returns null when the marker id is absent or has no following element; processRows accepts
    // that null.
    Element mediaTable = document.getElementById("media-descriptor-table");
    Element element = mediaTable != null ? mediaTable.nextElementSibling() : null;
    return element != null ? element.select("table") : null;
  }

  private void generateMediaFeature(Element row, PrintStream out) {
    Elements columns = row.children();
    Element nameElement = getColumnValue(columns, "name");
    String mediaFeatureName = nameElement.text().trim();
    String anchor = nameElement.getElementsByTag("a").first().attr("href");
    // A link pointing outside the page, such as "page.html#x", is replaced by "#" plus the feature
    // name, e.g. "#width".
    if (!anchor.startsWith("#")) {
      anchor = "#" + mediaFeatureName;
    }
    out.print("<media-feature id=\"" + mediaFeatureName + "\"");
    out.print(" declared-in=\"" + myVersion + "\"");
    out.print(" url=\"" + XmlStringUtil.escapeString(myBaseUrl + anchor) + "\"");
    // The value is "yes" only when the type cell's text is exactly "range".
    out.print(" min-max=\"" + ("range".equals(getColumnValue(columns, "type").text()) ? "yes" : "no") + "\"");
    out.println(">");
    Element mediaFeatureElement = getMediaFeatureElement(mediaFeatureName, anchor, row.ownerDocument());
    // A feature whose definition is not found on the page gets no description or tooltips.
    final Element next = mediaFeatureElement != null ? mediaFeatureElement.nextElementSibling() : null;
    if (next != null) {
      // For a "descdef" element, the description is its next sibling; otherwise it is the sibling
      // after that. One "advisement" element is skipped, and only a <p> is emitted.
      Element descriptionElement = mediaFeatureElement.hasClass("descdef") ? next : next.nextElementSibling();
      descriptionElement = descriptionElement != null && descriptionElement.hasClass("advisement") ? descriptionElement.nextElementSibling() : descriptionElement;
      if (descriptionElement != null && "p".equalsIgnoreCase(descriptionElement.tagName())) {
        String description = extractAndSanitizeDescription(mediaFeatureName, descriptionElement);
        out.println("<description><![CDATA[" + description + "]]></description>");
      }
    }
    Map<String, String> valueTooltips = mediaFeatureElement != null ? collectValueTooltips(mediaFeatureName, mediaFeatureElement) : Collections.emptyMap();
    // Media features render without wide keywords, while properties pass true.
    generateValues(getColumnValue(columns, "value").text(), valueTooltips, null, out, false);
    out.println("</media-feature>\n");
  }

  private void generateProperties(Document document, PrintStream out) {
    processRows(getPropertiesTable(document), row -> generateProperty(row, out));
  }

  private static Elements getPropertiesTable(Document document) {
    Element propertyIndex = document.getElementById("property-index");
    // Takes the tables inside the element right after the index heading. If there are none, the
    // selector below takes every table that follows the index at the same level.
    Elements propertiesTable = propertyIndex != null ? propertyIndex.nextElementSibling().select("table") : new Elements();
    if (propertiesTable.isEmpty()) {
      propertiesTable = document.select("#property-index ~ table");
    }
    return propertiesTable;
  }

  private void generateProperty(Element row, PrintStream out) {
    Elements columns = row.children();
    Element nameElement = getColumnValue(columns, "name", "property");
    // One row may list several comma-separated names. The i-th name is paired with the i-th link,
    // so the cell needs at least as many links as names.
    List<String> split = StringUtil.split(nameElement.text(), ",");
    for (int i = 0; i < split.size(); i++) {
      String propertyName = split.get(i).trim();
      String anchor = nameElement.getElementsByTag("a").get(i).attr("href");
      if (!anchor.startsWith("#")) {
        anchor = "#" + propertyName;
      }
      out.print("<property id=\"" + propertyName + "\"");
      out.print(" declared-in=\"" + myVersion + "\"");
      out.print(" url=\"" + XmlStringUtil.escapeString(myBaseUrl + anchor) + "\"");
      out.print(" applies=\"" + XmlStringUtil.escapeString(getColumnValue(columns, "applies").text()) + "\"");
      String inheritedValue = getColumnValue(columns, "inherited", "inh").text();
      String initial = getColumnValue(columns, "initial").text();
      if (!initial.isEmpty()) {
        out.print(" initial=\"" + XmlStringUtil.escapeString(initial) + "\"");
      }
      // The value is "no" only for the exact text "no". Any other text, empty included, yields
      // "yes".
      out.print(" inherited=\"" + ("no".equals(inheritedValue) ? "no" : "yes") + "\"");
      out.print(" percentage=\"" + XmlStringUtil.escapeString(getColumnValue(columns, "percentage", "%ages", "%").text()) + "\"");
      String media = getColumnValue(columns, "media").text();
      if ("see individual properties".equals(media)) {
        media = "TODO";
      }
      // The media attribute is omitted when empty or "all", leaving the absence to mean all media.
      if(!media.isEmpty() && !"all".equals(media)) {
        out.print(" media=\"" + XmlStringUtil.escapeString(media) + "\"");
      }

      Element animatable = getColumnValue(columns, "animatable");
      // getColumnValue never returns null; a missing column gives an empty placeholder, so the
      // attribute is skipped. Any text other than "no" (ignoring case) yields "yes".
      if (animatable != null && !animatable.text().isEmpty()) {
        out.print (" animatable=\""+ ("no".equalsIgnoreCase(animatable.text()) ? "no" : "yes") + "\"");
      }

      out.println(">");

      Element propertyElement = getPropertyElement(propertyName, anchor, row.ownerDocument());
      // A property whose definition is not found on the page gets no description or tooltips.
      final Element next = propertyElement != null ? propertyElement.nextElementSibling() : null;
      if (next != null) {
        Element descriptionElement = propertyElement.hasClass("propdef") ? next : next.nextElementSibling();
        descriptionElement = descriptionElement != null && descriptionElement.hasClass("advisement") ? descriptionElement
          .nextElementSibling() : descriptionElement;
        if (descriptionElement != null && "p".equalsIgnoreCase(descriptionElement.tagName())) {
          String description = extractAndSanitizeDescription(propertyName, descriptionElement);
          out.println("<description><![CDATA[" + description + "]]></description>");
        }
      }
      Map<String, String> valueTooltips = propertyElement != null ? collectValueTooltips(propertyName, propertyElement) : Collections.emptyMap();
      generateValues(getColumnValue(columns, "value").text(), valueTooltips, null, out, true);
      out.println("</property>\n");
    }
  }

  @NotNull
  private static Map<String, String> collectValueTooltips(String propertyName, Element propertyElement) {
    Map<String, String> valueTooltips = new HashMap<>();
    Elements valueDescriptionElements = getValueDescriptionsElements(propertyName, propertyElement);
    for (Element element : valueDescriptionElements) {
      Elements dts;
      if ("dfn".equalsIgnoreCase(element.tag().getName())) {
        // For a dfn, it goes up two levels to reach the element holding the dt list.
        dts = element.parent().parent().select("dt");
      }
      else {
        dts = element.select("dt");
      }
      for (Element dt : dts) {
        Set<String> keys = new HashSet<>();
        while (dt != null && dt.tagName().equalsIgnoreCase("dt")) {
          keys.add(dt.text());
          dt = dt.nextElementSibling();
        }
        if (dt != null && dt.tagName().equalsIgnoreCase("dd")) {
          for (String key : keys) {
            valueTooltips.put(key, XmlStringUtil.escapeString(XmlStringUtil.stripHtml(dt.text())));
          }
        }
      }
    }
    return valueTooltips;
  }

  /**
   * Looks up ids in order: the name itself, then "descdef-media-" plus the name, then the anchor
   * without its "#". A dfn hit is replaced by its fourth ancestor, the block whose siblings hold
   * the description.
   */
  private static Element getMediaFeatureElement(String mediaFeatureName, String anchor, Document document) {
    Element element = document.getElementById(mediaFeatureName);
    if (element == null) {
      element = document.getElementById("descdef-media-" + mediaFeatureName);
    }
    if (element == null) {
      // The substring relies on the anchor starting with "#", which generateMediaFeature
      // guarantees.
      element = document.getElementById(anchor.substring(1));
    }
    if (element != null && "dfn".equalsIgnoreCase(element.tagName())) {
      return element.parent().parent().parent().parent();
    }
    return element;
  }

  private static Element getPropertyElement(String propertyName, String anchor, Document document) {
    Element element = document.getElementById(propertyName);
    if (element == null) {
      element = document.getElementById("propdef-" + propertyName);
    }
    if (element == null) {
      // As for media features, the anchor always starts with "#" here.
      element = document.getElementById(anchor.substring(1));
    }
    if (element != null && "dfn".equalsIgnoreCase(element.tagName())) {
      return element.parent().parent().parent().parent();
    }
    return element;
  }


  private static Elements getValueDescriptionsElements(String propertyName, Element propertyElement) {
    // This is a substring match, so for "width" it also collects elements whose data-dfn-for is
    // "max-width".
    Elements elements = propertyElement.ownerDocument().getElementsByAttributeValueContaining("data-dfn-for", propertyName);
    if (!elements.isEmpty()) {
      return elements;
    }
    elements = propertyElement.getElementsByTag("dl");
    if (!elements.isEmpty()) {
      return elements;
    }
    Element next = propertyElement;
    Set<String> tagsToSkip = ContainerUtil.newHashSet("div", "p", "table", "h5");
    Elements result = new Elements();
    // Walks forward through siblings, collecting each dl and passing over div, p, table and h5. It
    // stops at the first element of any other tag.
    while ((next = next.nextElementSibling()) != null) {
      String tagName = next.tagName();
      if ("dl".equalsIgnoreCase(tagName)) {
        result.add(next);
      }
      else if (!tagsToSkip.contains(tagName)) {
        break;
      }
    }
    return result;
  }

  /**
   * Rewrites the element in place in the parsed document. A link with class "property" naming a
   * different property becomes <see cref="P:name"/>. Every other link, including one to the
   * described property itself, becomes plain text. Each dfn becomes strong.
   */
  private String extractAndSanitizeDescription(String propertyName, Element element) {
    for (Element link : element.getElementsByTag("a")) {
      if ("property".equalsIgnoreCase(link.className()) && !propertyName.equalsIgnoreCase(link.text())) {
        Attributes attributes = new Attributes();
        attributes.put("cref", "P:" + link.text());
        link.replaceWith(new Element(mySeeTag, link.baseUri(), attributes));
      }
      else {
        link.replaceWith(TextNode.createFromEncoded(link.text()));
      }
    }
    for (Element dfn : element.getElementsByTag("dfn")) {
      Element strong = new Element(Tag.valueOf("strong"), dfn.baseUri());
      strong.text(dfn.text());
      dfn.replaceWith(strong);
    }
    // Returns the outer HTML, so the <p> tag itself goes into the CDATA block.
    return element.toString();
  }

  private void generateNamedValues(Document document, PrintStream out) {
    // Each element whose id starts with "typedef-" holds a bracketed name. For example, "<color>"
    // gives "color".
    for (Element namedElement : document.select("[id^=typedef-]")) {
      String text = namedElement.text();
      String name = text.substring(1, text.length() - 1).trim();
      if (CssValueSchemeGenerator.KNOWN_VALUE_TAGS.contains(name)) {
        continue;
      }

      String valueText = getNamedValueText(namedElement);
      CssValueFile valueFile = CssValueParsingUtil.parseFile(valueText);

      // For every function call with an argument expression, it prints a <function> whose id is
      // the call's first child text plus "-" plus the named value's name. These are printed before
      // the named-value element itself.
      valueFile.acceptChildren(new Visitor() {
        @Override
        public void visitFuncCall(@NotNull FuncCall funcCall) {
          super.visitFuncCall(funcCall);
          Expression expression = funcCall.getExpression();
          if (expression != null) {
            String functionName = funcCall.getFirstChild().getText();
            String newFunctionName = functionName + "-" + name;
            out.println("<function id=\"" + newFunctionName + "\" declared-in=\"" + myVersion + "\">");
            generateValues(expression.getText(), Collections.emptyMap(), null, out, false);
            out.println("</function>");
          }
        }

        @Override
        public void visitElement(@NotNull PsiElement element) {
          super.visitElement(element);
          // Descends into the children of every node the visitor reaches through visitElement, so
          // calls below the file's direct children are visited too.
          element.acceptChildren(this);
        }
      });

      // Passes the name as the functions suffix and uses tooltips found for that name.
      generateNamedValue(out, namedElement, name, () -> generateValues(valueFile, collectValueTooltips(name, namedElement), name, out, false));

      // Each comma-separated entry of data-dfn-for gets its own named-value, whose only content is
      // an inline reference to the main name.
      for (String additionalName : StringUtil.split(namedElement.attr("data-dfn-for"), ",")) {
        String trimmedName = additionalName.trim();
        generateNamedValue(out, namedElement, trimmedName, () -> out.println("<inline id=\"" + name + "\" inline=\"yes\"/>"));
      }
    }
  }

  private void generateNamedValue(PrintStream out, Element namedElement, String id, Runnable generateValue) {
    out.print("<named-value id=\"" + id + "\"");
    out.print(" declared-in=\"" + myVersion + "\"");
    // The url uses the element's own id, so alias entries link to the same anchor as the main one.
    out.println(" url=\"" + XmlStringUtil.escapeString(myBaseUrl + '#' + namedElement.id()) + "\">");
    generateValue.run();
    out.println("</named-value>\n");
  }

  private static String getNamedValueText(Element element) {
    // Concatenates the trimmed text of the following siblings, with no separator, up to the next
    // typedef element or the end. Text nodes contribute entity-encoded outer HTML, so the result
    // is unescaped. Then one leading "=" and one trailing ";" are stripped. For example, "= a |
    // b;" becomes " a | b", keeping the space that followed "=".
    Node sibling = element.nextSibling();
    StringBuilder valueText = new StringBuilder();
    while (sibling != null && (!(sibling instanceof Element) || !((Element)sibling).id().startsWith("typedef-"))) {
      if (sibling instanceof Element) {
        valueText.append(((Element)sibling).text().trim());
      }
      else {
        valueText.append(sibling.outerHtml().trim());
      }
      sibling = sibling.nextSibling();
    }
    return StringUtil.trimEnd(StringUtil.trimStart(StringUtil.unescapeXmlEntities(valueText.toString()).trim(), "="), ";");
  }

  private static void generateValues(String valueString, Map<String, String> valueTooltips,
                                     String functionsSuffix, PrintStream out, boolean wideKeywords) {
    generateValues(CssValueParsingUtil.parseFile(valueString), valueTooltips, functionsSuffix, out, wideKeywords);
  }

  private static void generateValues(CssValueFile file, Map<String, String> valueTooltips,
                                     String functionsSuffix, PrintStream out, boolean wideKeywords) {
    // A fresh generator is built for every value, so no settings carry over between calls.
    out.print(new CssValueSchemeGenerator(wideKeywords, functionsSuffix).generate(file, valueTooltips));
  }

  private static String parseVersion(@NotNull String title) {
    // Only the title's last character matters: "...Level 3" gives "3.0", "2" gives "2.1", "4"
    // gives "4.0". Any other final character gives "0".
    switch (title.charAt(title.length() - 1)) {
      case '2':
        return "2.1";
      case '3':
        return "3.0";
      case '4':
        return "4.0";
    }
    return "0";
  }

  /**
   * First tries each name as an exact key, in argument order, and then tries each name as a
   * case-insensitive substring of any header. For example, "percentage" finds the header
   * "percentages". HashMap order decides which header wins when several contain the name. When
   * nothing matches, it returns a detached "empty" element whose text is empty.
   */
  private Element getColumnValue(Elements columns, String... columnNames) {
    for (String name : columnNames) {
      Integer index = myIndexes.get(StringUtil.toLowerCase(name));
      if (index != null) {
        return columns.get(index);
      }
    }
    for (String columnName : columnNames) {
      for (Map.Entry<String, Integer> entry : myIndexes.entrySet()) {
        if (StringUtil.containsIgnoreCase(entry.getKey(), columnName)) {
          return columns.get(entry.getValue());
        }
      }
    }
    return new Element(Tag.valueOf("empty"), "");
  }
}
