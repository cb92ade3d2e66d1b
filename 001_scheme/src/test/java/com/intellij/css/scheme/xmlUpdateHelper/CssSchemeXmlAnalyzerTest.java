/*
 * Runs the scheme analyzer's command-line entry point and compares what it prints. run puts an
 * in-memory stream in place of System.out, calls main, and puts the old stream back even if main
 * throws. It then turns platform line separators into \n so that the expected text blocks match on
 * any OS.
 */
package com.intellij.css.scheme.xmlUpdateHelper;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class CssSchemeXmlAnalyzerTest {
  private static String run(String... args) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      CssSchemeXmlAnalyzer.main(args);
    }
    finally {
      System.setOut(out);
    }
    return buffer.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  public void compareListsTheThreeParts() {
    assertEquals("""
                   Relevant properties of the old version of spec that are missing in the new one
                   Part 1:
                   clip

                   Part 2:
                   page-break-inside
                   page-break-inside

                   Part 3:
                   shape
                   """, run("compare", "css21.xml", "css3.xml"));
  }

  @Test
  public void verifyKeepsKnownPropertiesAndMissingSchemesAreReported() {
    // verify keeps only some of the given names, in argument order: here behavior is dropped,
    // while clip and cursor remain.
    assertEquals("Relevant properties:\nclip\ncursor\n", run("verify", "clip", "behavior", "cursor"));
    assertEquals("Cannot find CSS scheme: missing.xml\n", run("compare", "missing.xml", "css3.xml"));
  }
}
