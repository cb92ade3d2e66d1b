// Stand-in for the host IDE platform: nothing here looks extension points up, so none are kept.
package com.intellij.openapi.extensions.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.extensions.ExtensionPoint;

public class ExtensionsAreaImpl {
  public void registerExtensionPoint(String extensionPointName, String extensionPointClassName,
                                     ExtensionPoint.Kind kind, Disposable parentDisposable) {
  }
}
