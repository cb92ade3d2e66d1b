// Stand-in for the host IDE platform: a project with its own service registry.
package com.intellij.mock;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

public class MockProjectEx extends MockComponentManager implements Project {
  public MockProjectEx(Disposable parentDisposable) {
    super(parentDisposable);
  }
}
