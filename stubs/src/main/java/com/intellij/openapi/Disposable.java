// Stand-in for the host IDE platform: called members only.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
