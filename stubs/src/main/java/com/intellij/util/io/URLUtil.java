// Stand-in for the host IDE platform: opens any URL the JDK can open, file: URLs included.
package com.intellij.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class URLUtil {
  private URLUtil() {
  }

  public static InputStream openStream(URL url) throws IOException {
    return url.openStream();
  }
}
