// Stand-in for the host's org.jdom flavour: a namespace URI ("" for none).
package org.jdom;

public final class Namespace {
  private final String myUri;

  Namespace(String uri) {
    myUri = uri == null ? "" : uri;
  }

  public String getURI() {
    return myUri;
  }
}
