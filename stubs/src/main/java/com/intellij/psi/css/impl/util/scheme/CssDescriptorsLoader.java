// Stand-in for the host's CSS support: reads scheme files with the JDK's XML parser into a holder.
package com.intellij.psi.css.impl.util.scheme;

import com.intellij.psi.css.CssPropertyDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class CssDescriptorsLoader {
  private final CssDescriptorsHolder myDescriptors = new CssDescriptorsHolder();

  /**
   * Adds the top-level property, media-feature, named-value and function definitions of one
   * {@code <definitions>} file to the holder; other tags and tags without an id are skipped.
   */
  public void loadDescriptors(URL url) {
    Element root = parse(url);
    if (!"definitions".equals(root.getLocalName())) {
      throw new IllegalStateException("Not a CSS scheme, the root is <" + root.getTagName() + ">: " + url);
    }
    for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (!(node instanceof Element element) || !element.hasAttribute("id")) continue;
      String id = element.getAttribute("id");
      switch (element.getLocalName()) {
        case "property" -> add(myDescriptors.properties, id, new CssPropertyDescriptor(id));
        case "media-feature" -> add(myDescriptors.mediaFeatures, id, id);
        case "named-value" -> add(myDescriptors.namedValues, id, id);
        case "function" -> add(myDescriptors.functions, id, id);
        default -> {
        }
      }
    }
  }

  public CssDescriptorsHolder getDescriptors() {
    return myDescriptors;
  }

  private static Element parse(URL url) {
    try (InputStream stream = url.openStream()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      return factory.newDocumentBuilder().parse(stream, url.toExternalForm()).getDocumentElement();
    }
    catch (IOException e) {
      throw new UncheckedIOException("Cannot read CSS scheme " + url, e);
    }
    catch (ParserConfigurationException | SAXException e) {
      throw new IllegalStateException("Cannot parse CSS scheme " + url, e);
    }
  }

  private static <T> void add(Map<String, List<T>> map, String id, T descriptor) {
    map.computeIfAbsent(id, key -> new ArrayList<>()).add(descriptor);
  }
}
