// Stand-in for the host IDE platform: holds the current application.
package com.intellij.openapi.application;

import com.intellij.mock.MockApplication;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

public final class ApplicationManager {
  private static volatile MockApplication ourApplication;

  private ApplicationManager() {
  }

  public static MockApplication getApplication() {
    return ourApplication;
  }

  /**
   * The previous application comes back when the disposable is disposed.
   */
  public static void setApplication(MockApplication application, Disposable parentDisposable) {
    MockApplication previous = ourApplication;
    ourApplication = application;
    Disposer.register(parentDisposable, () -> ourApplication = previous);
  }
}
