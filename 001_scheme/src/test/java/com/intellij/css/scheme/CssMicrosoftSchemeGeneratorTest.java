/*
 * Checks end to end that the generator, given an index page and a folder of existing descriptor
 * files, prints new properties to standard output as a complete definitions document. Properties
 * it already knows go to standard error, after a warning to check their existing values. Both
 * property pages are written to a temporary folder and linked from the index by file URIs, so the
 * test needs no network.
 */
package com.intellij.css.scheme;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CssMicrosoftSchemeGeneratorTest {
  /**
   * The dt/dd pairs become tooltips, as "auto" shows in the expected output, and only the link
   * text of the description is kept, apart from the property link.
   */
  private static String propertyPage(String syntax, String information) {
    return """
      <div id="mainSection"><p>Sets the <a class="property">-ms-baz</a> of a <a>box</a>.</p>
      <h2>Syntax</h2><p>%s</p>
      <h2>Property values</h2><dl><dt>auto</dt><dd>The <b>default</b>.</dd></dl>
      <h2>CSS information</h2><table>%s</table></div>
      """.formatted(syntax, information);
  }

  @Test
  void newPropertiesGoToStdoutKnownOnesToStderr(@TempDir Path dir) throws IOException {
    // The syntax is HTML-escaped as on a real page; the information table gives the applies value
    // "all elements" and inherited="yes" seen in the expected output.
    Path foo = Files.writeString(dir.resolve("foo.html"), propertyPage(
      "-ms-foo: auto | &lt;length&gt;", "<tr><th>Applies To</th><td>all elements</td></tr><tr><th>Inherited</th><td>true</td></tr>"));
    // With no information table, the expected output has an empty applies value and
    // inherited="no".
    Path bar = Files.writeString(dir.resolve("bar.html"), propertyPage("-ms-bar: auto | -ms-grid", ""));
    Path index = Files.writeString(dir.resolve("index.html"), """
      <h2><a id="properties"></a>Properties</h2>
      <table><tr><td><a href="%s">-ms-foo</a></td></tr><tr><td><a href="%s">-ms-bar</a></td></tr></table>
      """.formatted(foo.toUri(), bar.toUri()));
    Path descriptors = Files.createDirectory(dir.resolve("descriptors"));
    // Listing -ms-bar in an existing descriptor is what sends its entry to standard error.
    Files.writeString(descriptors.resolve("known.xml"),
                      "<definitions xmlns=\"urn:schemas-jetbrains-com:css-xml\"><property id=\"-ms-bar\"/></definitions>");

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // Both streams are swapped for buffers and restored in finally, so a failing run leaves no
    // later test writing into the buffers.
    PrintStream systemOut = System.out;
    PrintStream systemErr = System.err;
    try {
      System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
      System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
      CssMicrosoftSchemeGenerator.main(new String[]{index.toUri().toString(), descriptors.toString()});
    }
    finally {
      System.setOut(systemOut);
      System.setErr(systemErr);
    }

    // Shared tail of both expected entries; %s takes the one value tag in which they differ, and
    // the property link in the description becomes a cref reference.
    String value = """
      <description><![CDATA[<p>Sets the <see cref="P:-ms-baz" /> of a box.</p>]]></description>
      <group type="or">
      <name value="auto" tooltip="The default."/>
      %s
      </group>
      </property>

      """;
    assertEquals("""
                   <?xml version="1.0" encoding="utf-8"?>
                   <definitions xmlns="urn:schemas-jetbrains-com:css-xml">
                   <property id="-ms-foo" declared-in="0" url="%s" applies="all elements" initial="" inherited="yes" percentage="N/A">
                   %s</definitions>
                   """.formatted(foo.toUri(), value.formatted("<length/>")), out.toString(StandardCharsets.UTF_8));
    assertEquals("""
                   ==== PLEASE CHECK EXISTING VALUES FOR '-ms-bar'
                   <property id="-ms-bar" declared-in="0" url="%s" applies="" initial="" inherited="no" percentage="N/A">
                   %s""".formatted(bar.toUri(), value.formatted("<name value=\"-ms-grid\"/>")), err.toString(StandardCharsets.UTF_8));
  }
}
