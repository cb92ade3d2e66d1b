// Stand-in for the host IDE platform: called members only.
package com.intellij.xml.util;

public final class XmlStringUtil {
  private XmlStringUtil() {
  }

  public static String escapeString(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  public static String stripHtml(String html) {
    return html.replaceAll("<[^>]*>", "");
  }
}
