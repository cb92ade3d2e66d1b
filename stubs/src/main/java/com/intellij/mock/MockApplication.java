// Stand-in for the host IDE platform: the application as a service registry.
package com.intellij.mock;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.extensions.impl.ExtensionsAreaImpl;
import com.intellij.util.messages.MessageBus;

public class MockApplication extends MockComponentManager {
  private final ExtensionsAreaImpl myExtensionArea = new ExtensionsAreaImpl();
  private final MessageBus myMessageBus = new MessageBus() {
  };

  public MockApplication(Disposable parentDisposable) {
    super(parentDisposable);
  }

  public ExtensionsAreaImpl getExtensionArea() {
    return myExtensionArea;
  }

  public MessageBus getMessageBus() {
    return myMessageBus;
  }
}
