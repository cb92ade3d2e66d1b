// Stand-in for the host's CSS support: a property definition read from a scheme file, known by its name.
package com.intellij.psi.css;

public final class CssPropertyDescriptor {
  private final String myPropertyName;

  public CssPropertyDescriptor(String propertyName) {
    myPropertyName = propertyName;
  }

  public String getPropertyName() {
    return myPropertyName;
  }
}
