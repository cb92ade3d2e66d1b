/*
 * Parses value grammar text with the mock-backed parsing utility and checks the tags the scheme
 * generator writes. It covers the three combinators and juxtaposition, each kind of term,
 * quantifiers, dropping of CSS-wide keywords, the function-name suffix and tooltips.
 */
package com.intellij.css.scheme;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CssValueSchemeGeneratorTest {
  private static String generate(String value, boolean wideKeywords, String functionsSuffix, Map<String, String> tooltips) {
    return new CssValueSchemeGenerator(wideKeywords, functionsSuffix).generate(CssValueParsingUtil.parseFile(value), tooltips);
  }

  /**
   * Defaults: CSS-wide keywords kept, no suffix and no tooltips.
   */
  private static String generate(String value) {
    return generate(value, false, null, Map.of());
  }

  @Test
  void operators() {
    assertEquals("<name value=\"a\"/>\n", generate("a"));
    // '|' binds loosest and '&&' tightest, so the groups nest as or, then any, then and.
    assertEquals("<group type=\"or\">\n<name value=\"a\"/>\n<group type=\"any\">\n<name value=\"b\"/>\n" +
                 "<group type=\"and\">\n<name value=\"c\"/>\n<name value=\"d\"/>\n</group>\n</group>\n</group>\n",
                 generate("a | b || c && d"));
    // '&' is escaped on output, <length> is a known value tag while <shape> becomes an inline
    // reference, and 2.5em is a named value.
    assertEquals("<group>\n<length/>\n<text value=\",\"/>\n<text value=\"/\"/>\n<text value=\"&amp;\"/>\n" +
                 "<inline id=\"shape\"/>\n<property id=\"margin\"/>\n<name value=\"2.5em\"/>\n</group>\n",
                 generate("<length> , / '&' <shape> <'margin'> 2.5em"));
    // the rest after the parsed part is an error element and writes nothing
    assertEquals("<name value=\"a\"/>\n", generate("a ]"));
  }

  @Test
  void quantifiers() {
    assertEquals("<name value=\"a\" min=\"0\"/>\n", generate("a?"));
    assertEquals("<name value=\"a\" min=\"0\" max=\"-1\"/>\n", generate("a*"));
    assertEquals("<name value=\"a\" max=\"-1\"/>\n", generate("a+"));
    // The counts give both min and max, and each is written only when it is not 1.
    assertEquals("<name value=\"a\" min=\"2\" max=\"2\"/>\n", generate("a{2}"));
    assertEquals("<name value=\"a\" min=\"2\" max=\"-1\"/>\n", generate("a{2,}"));
    assertEquals("<name value=\"a\" min=\"0\" max=\"3\"/>\n", generate("a{0,3}"));
    assertEquals("<length comma-separated=\"yes\"/>\n", generate("<length>#"));
    // After '#', {1,4} writes only max, because min is the default 1.
    assertEquals("<length max=\"4\" comma-separated=\"yes\"/>\n", generate("<length>#{1,4}"));
    // The '!' after a bracket lands on the group tag that the bracket produces.
    assertEquals("<group type=\"any\" requiredNonEmpty=\"yes\">\n<name value=\"a\"/>\n<name value=\"b\"/>\n</group>\n",
                 generate("[ a || b ]!"));
  }

  @Test
  void wideKeywords() {
    assertEquals("<group type=\"or\">\n<name value=\"auto\"/>\n<name value=\"inherit\"/>\n</group>\n", generate("auto | inherit"));
    // With filtering only "auto" is left, so no group is written.
    assertEquals("<name value=\"auto\"/>\n", generate("auto | inherit | initial | unset", true, null, Map.of()));
  }

  @Test
  void functionsSuffix() {
    // Only calls with arguments get the suffix, so none() keeps its plain name.
    assertEquals("<group type=\"or\">\n<invoke id=\"rect-shape\"/>\n<invoke id=\"none\"/>\n</group>\n",
                 generate("rect( <length>{4} ) | none()", false, "shape", Map.of()));
    assertEquals("<invoke id=\"rect\"/>\n", generate("rect( <length>{4} )"));
  }

  @Test
  void tooltip() {
    // The tooltip is written as given, so it must come already escaped.
    assertEquals("<group type=\"or\">\n<name value=\"auto\" tooltip=\"a &amp; b\"/>\n<name value=\"none\"/>\n</group>\n",
                 generate("auto | none", false, null, Map.of("auto", "a &amp; b")));
  }
}
