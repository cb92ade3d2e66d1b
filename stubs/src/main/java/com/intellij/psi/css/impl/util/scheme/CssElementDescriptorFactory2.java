// Stand-in for the host's CSS support: the definitions of every scheme file in the xml/ folder beside CssDescriptorsLoader.
package com.intellij.psi.css.impl.util.scheme;

import com.intellij.psi.css.CssPropertyDescriptor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class CssElementDescriptorFactory2 {
  private static final String SCHEME_FOLDER = "xml/";

  private CssDescriptorsHolder myDescriptors = new CssDescriptorsHolder();

  public CssElementDescriptorFactory2() {
  }

  /**
   * Reads every *.xml file directly in the xml/ resource folder, in file name order, whether the
   * folder is on disk or in a jar. Nothing is known until this is called.
   */
  public void reload() {
    CssDescriptorsLoader loader = new CssDescriptorsLoader();
    URL folder = CssDescriptorsLoader.class.getResource(SCHEME_FOLDER);
    if (folder != null) {
      for (URL scheme : listSchemes(folder)) {
        loader.loadDescriptors(scheme);
      }
    }
    myDescriptors = loader.getDescriptors();
  }

  public List<CssPropertyDescriptor> findProperty(String name) {
    return Collections.unmodifiableList(myDescriptors.properties.getOrDefault(name, List.of()));
  }

  public List<String> findFunction(String name) {
    return Collections.unmodifiableList(myDescriptors.functions.getOrDefault(name, List.of()));
  }

  private static List<URL> listSchemes(URL folder) {
    try {
      if ("file".equals(folder.getProtocol())) {
        try (Stream<Path> files = Files.list(Path.of(folder.toURI()))) {
          List<URL> result = new ArrayList<>();
          for (Path file : files.filter(f -> isScheme(f.getFileName().toString()) && Files.isRegularFile(f)).sorted().toList()) {
            result.add(file.toUri().toURL());
          }
          return result;
        }
      }
      URLConnection connection = folder.openConnection();
      if (connection instanceof JarURLConnection jarConnection) {
        // Without caching the jar file is this connection's own, so closing it here is safe.
        jarConnection.setUseCaches(false);
        String prefix = jarConnection.getEntryName();
        try (JarFile jar = jarConnection.getJarFile()) {
          List<String> names = jar.stream()
            .map(JarEntry::getName)
            .filter(name -> name.startsWith(prefix) && name.indexOf('/', prefix.length()) < 0)
            .map(name -> name.substring(prefix.length()))
            .filter(CssElementDescriptorFactory2::isScheme)
            .sorted()
            .toList();
          List<URL> result = new ArrayList<>();
          for (String name : names) {
            result.add(new URL(folder, name));
          }
          return result;
        }
      }
      throw new IllegalStateException("Cannot list CSS schemes in " + folder);
    }
    catch (URISyntaxException | MalformedURLException e) {
      throw new IllegalStateException("Cannot list CSS schemes in " + folder, e);
    }
    catch (IOException e) {
      throw new UncheckedIOException("Cannot list CSS schemes in " + folder, e);
    }
  }

  private static boolean isScheme(String fileName) {
    return fileName.endsWith(".xml");
  }
}
