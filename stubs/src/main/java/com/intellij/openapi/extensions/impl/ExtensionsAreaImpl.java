// Stand-in for the host IDE platform: remembers the registered extension points until their disposable goes.
package com.intellij.openapi.extensions.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.extensions.ExtensionPoint;
import com.intellij.openapi.util.Disposer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtensionsAreaImpl {
  private final Map<String, String> myExtensionPoints = new ConcurrentHashMap<>();

  public void registerExtensionPoint(String extensionPointName, String extensionPointClassName,
                                     ExtensionPoint.Kind kind, Disposable parentDisposable) {
    myExtensionPoints.put(extensionPointName, extensionPointClassName);
    Disposer.register(parentDisposable, () -> myExtensionPoints.remove(extensionPointName));
  }
}
