// Stand-in for the host IDE platform: a service registry kept in a picocontainer, keyed by class name.
package com.intellij.mock;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.pico.DefaultPicoContainer;

import org.picocontainer.ComponentAdapter;

public class MockComponentManager implements Disposable {
  private final DefaultPicoContainer myPicoContainer = new DefaultPicoContainer();

  public MockComponentManager(Disposable parentDisposable) {
    Disposer.register(parentDisposable, this);
  }

  public <T> void registerService(Class<T> serviceInterface, T implementation) {
    myPicoContainer.registerComponentInstance(serviceInterface.getName(), implementation);
  }

  public <T> void registerService(Class<T> serviceInterface, T implementation, Disposable parentDisposable) {
    registerService(serviceInterface, implementation);
    Disposer.register(parentDisposable, () -> myPicoContainer.unregisterComponent(serviceInterface.getName()));
  }

  public <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(myPicoContainer.getComponentInstance(serviceClass.getName()));
  }

  public DefaultPicoContainer getPicoContainer() {
    return myPicoContainer;
  }

  public ComponentAdapter getComponentAdapter(Object componentKey) {
    return myPicoContainer.getComponentAdapter(componentKey);
  }

  @Override
  public void dispose() {
  }
}
