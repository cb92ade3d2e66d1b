// Stand-in for the host IDE platform: called members only.
package com.intellij.openapi.extensions;

public interface ExtensionPoint {
  enum Kind {INTERFACE, BEAN_CLASS}
}
