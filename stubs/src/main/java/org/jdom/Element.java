// Stand-in for the host's org.jdom flavour (typed getChildren), over a JDK DOM element.
package org.jdom;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class Element {
  private final org.w3c.dom.Element myElement;

  public Element(org.w3c.dom.Element element) {
    myElement = element;
  }

  public Namespace getNamespace() {
    return new Namespace(myElement.getNamespaceURI());
  }

  public String getAttributeValue(String name) {
    return myElement.hasAttribute(name) ? myElement.getAttribute(name) : null;
  }

  /**
   * A fresh list per call, unlike JDOM's live list, whose edits change the element.
   */
  public List<Element> getChildren(String name, Namespace namespace) {
    List<Element> result = new ArrayList<>();
    for (Node child = myElement.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof org.w3c.dom.Element element && name.equals(element.getLocalName())
          && namespace.getURI().equals(new Namespace(element.getNamespaceURI()).getURI())) {
        result.add(new Element(element));
      }
    }
    return result;
  }
}
