// Stand-in for the host IDE platform: reads an XML file with the JDK's parser into an org.jdom tree.
package com.intellij.openapi.util;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class JDOMUtil {
  private JDOMUtil() {
  }

  public static Element load(File file) throws IOException, JDOMException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      return new Element(factory.newDocumentBuilder().parse(file).getDocumentElement());
    }
    catch (ParserConfigurationException | SAXException e) {
      throw new JDOMException(e.getMessage(), e);
    }
  }
}
