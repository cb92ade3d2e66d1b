/*
 * Feeds a small spec-like HTML page through the scheme generator and compares the whole printed
 * document. The page holds each kind of entry the test expects: a type definition whose function
 * becomes a suffixed function entry next to a named value, one index row naming two properties, a
 * value description used as a tooltip, and a media descriptor of range type. The expected header
 * comment repeats the page's title, status and this-version link, and each entry carries the level
 * as declared-in.
 */
package com.intellij.css.scheme;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CssW3SchemeGeneratorTest {
  /**
   * The index row gives foo and bar the value "auto | <length>+ | inherit"; inherit does not
   * appear in the expected output, and the '+' becomes max="-1".
   */
  private static final String PAGE = """
    <h1 id="title">CSS Test Module Level 3</h1>
    <h2 id="w3c-state">Editor's Draft</h2>
    <div data-fill-with="spec-metadata"><dl>
    <dt>This version:<dd><a href="https://example.org/css-test-3/">ED</a>
    <dt>Latest:<dd><a href="https://www.w3.org/TR/css-test-3/">TR</a>
    </dl></div>
    <pre><dfn id="typedef-shape">&lt;shape&gt;</dfn> = rect( <a>&lt;length&gt;</a>{4} ) | auto</pre>
    <table class="def propdef"><tbody><tr><th>Name:<td><dfn id="propdef-foo">foo</dfn>, <dfn id="propdef-bar">bar</dfn></td></tr></tbody></table>
    <p>The <a class="property" href="#propdef-baz">baz</a> of a <dfn>box</dfn>.</p>
    <dl><dt><dfn data-dfn-for="foo">auto</dfn><dd>Chosen by the <b>user agent</b>.</dl>
    <table class="def descdef"><tbody><tr><th>Name:<td><dfn id="descdef-media-test-width">test-width</dfn></td></tr></tbody></table>
    <div>no description</div>
    <h2 id="property-index">Property Index</h2>
    <div><table>
    <thead><tr><th>Name<th>Value<th>Initial<th>Applies to<th>Inh.<th>%ages</tr></thead>
    <tbody><tr><th><a href="#propdef-foo">foo</a>, <a href="#propdef-bar">bar</a><td>auto | &lt;length&gt;+ | inherit<td>auto<td>all elements<td>no<td>n/a</tr></tbody>
    </table></div>
    <h2 id="media-descriptor-table">Media Descriptor Index</h2>
    <div><table>
    <thead><tr><th>Name<th>Value<th>Type</tr></thead>
    <tbody><tr><th><a href="#descdef-media-test-width">test-width</a><td>&lt;length&gt;<td>range</tr></tbody>
    </table></div>
    """;

  /**
   * Shared by both properties; %s is the property id in the URL, which points at the latest
   * version link rather than this version, and the description's property link becomes a cref
   * reference.
   */
  private static final String PROPERTY_BODY = """
    url="https://www.w3.org/TR/css-test-3/#propdef-%s" applies="all elements" initial="auto" inherited="no" percentage="n/a">
    <description><![CDATA[<p>The <see cref="P:baz" /> of a <strong>box</strong>.</p>]]></description>
    <group type="or">
    <name value="auto" tooltip="Chosen by the user agent."/>
    <length max="-1"/>
    </group>
    </property>
    """;

  @Test
  void generatesFunctionsNamedValuesPropertiesAndMediaFeatures() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The generator writes straight to the given stream, so standard output needs no redirecting.
    new CssW3SchemeGenerator().generateScheme(new ByteArrayInputStream(PAGE.getBytes(StandardCharsets.UTF_8)),
                                              new PrintStream(out, true, StandardCharsets.UTF_8));
    // The range type of test-width shows as min-max="yes", and rect( <length>{4} ) becomes
    // function rect-shape with min and max 4.
    assertEquals("""
                   <?xml version="1.0" encoding="utf-8"?>
                   <!--
                   CSS Test Module Level 3
                   Editor's Draft
                   https://example.org/css-test-3/
                   -->
                   <definitions xmlns="urn:schemas-jetbrains-com:css-xml">
                   <function id="rect-shape" declared-in="3.0">
                   <length min="4" max="4"/>
                   </function>
                   <named-value id="shape" declared-in="3.0" url="https://www.w3.org/TR/css-test-3/#typedef-shape">
                   <group type="or">
                   <invoke id="rect-shape"/>
                   <name value="auto"/>
                   </group>
                   </named-value>

                   <property id="foo" declared-in="3.0" %s
                   <property id="bar" declared-in="3.0" %s
                   <media-feature id="test-width" declared-in="3.0" url="https://www.w3.org/TR/css-test-3/#descdef-media-test-width" min-max="yes">
                   <length/>
                   </media-feature>

                   </definitions>
                   """.formatted(PROPERTY_BODY.formatted("foo"), PROPERTY_BODY.formatted("bar")),
                 out.toString(StandardCharsets.UTF_8));
  }
}
