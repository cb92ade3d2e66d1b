/*
 * Runs the page-properties scraper on a local copy of a spec page. It checks that the second cell
 * of each row in the page and margin tables is printed as an "unset" declaration, with a blank
 * line between the two lists.
 */
package com.intellij.css.scheme;

import com.intellij.css.scheme.xmlUpdateHelper.CssPagePropertiesScraper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class CssPagePropertiesScraperTest {
  @Test
  void printsPageAndMarginProperties() throws IOException {
    // The scraper reads this path relative to the working directory (the module folder under
    // Maven) when it exists, so the page is put there for the test and removed afterwards.
    Path root = Path.of("https:");
    // Makes sure no folder existed before the run, since finally deletes this whole tree.
    assertFalse(Files.exists(root));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream systemOut = System.out;
    try {
      // java.io.File collapses the doubled slash, so the page lands at a nested path under the
      // relative root folder checked above.
      Path page = new File("https://www.w3.org/TR/css-page-3").toPath();
      Files.createDirectories(page.getParent());
      Files.writeString(page, """
        <h3 id="page-property-list">Page properties</h3><p>These apply:</p>
        <table><tr><td>box model</td><td>margin-top</td></tr><tr><td>box model</td><td>padding-left</td></tr></table>
        <h3 id="margin-property-list">Margin properties</h3><p>These apply:</p>
        <table><tr><td>color</td><td>color</td></tr></table>
        """);
      System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
      CssPagePropertiesScraper.main(new String[0]);
    }
    finally {
      System.setOut(systemOut);
      try (Stream<Path> paths = Files.walk(root)) {
        // Reverse order deletes files before their folders, which must be empty to be removed.
        paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
    // Only the second cell of each row is printed; the first cells and the paragraphs are not.
    assertEquals("margin-top: unset;\npadding-left: unset;\n\ncolor: unset;\n", out.toString(StandardCharsets.UTF_8));
  }
}
