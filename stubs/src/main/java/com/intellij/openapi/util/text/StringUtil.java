// Stand-in for the host IDE platform: the string helpers that the tools call.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StringUtil {
  private StringUtil() {
  }

  public static String toLowerCase(String s) {
    return s == null ? null : s.toLowerCase(Locale.ROOT);
  }

  /**
   * Splits at each separator, leaving out the separators and the empty parts.
   */
  public static List<String> split(String s, String separator) {
    List<String> result = new ArrayList<>();
    int start = 0;
    while (start <= s.length()) {
      int end = s.indexOf(separator, start);
      if (end < 0) end = s.length();
      if (end > start) result.add(s.substring(start, end));
      start = end + separator.length();
    }
    return result;
  }

  public static boolean containsIgnoreCase(String where, String what) {
    return where.toLowerCase(Locale.ROOT).contains(what.toLowerCase(Locale.ROOT));
  }

  public static String trimStart(String s, String prefix) {
    return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }

  public static String trimEnd(String s, String suffix) {
    return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
  }

  public static String unescapeXmlEntities(String text) {
    return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
      .replace("&amp;", "&");
  }

  public static String notNullize(String s) {
    return notNullize(s, "");
  }

  public static String notNullize(String s, String defaultValue) {
    return s == null ? defaultValue : s;
  }

  public static boolean isNotEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  /**
   * Removes one pair of surrounding single or double quotes.
   */
  public static String unquoteString(String s) {
    if (s.length() > 1 && (s.charAt(0) == '\'' || s.charAt(0) == '"') && s.charAt(s.length() - 1) == s.charAt(0)) {
      return s.substring(1, s.length() - 1);
    }
    return s;
  }

  public static int parseInt(String s, int defaultValue) {
    try {
      return Integer.parseInt(s);
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
