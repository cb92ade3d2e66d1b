// Stand-in for the host IDE platform: extensions registered per language until their disposable goes.
package com.intellij.lang;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageExtension<T> {
  private final Map<Language, List<T>> myExplicitExtensions = new ConcurrentHashMap<>();

  public void addExplicitExtension(Language language, T extension, Disposable parentDisposable) {
    List<T> extensions = myExplicitExtensions.computeIfAbsent(language, key -> Collections.synchronizedList(new ArrayList<>()));
    extensions.add(extension);
    Disposer.register(parentDisposable, () -> extensions.remove(extension));
  }

  /**
   * The first extension registered for the language, or null.
   */
  public T forLanguage(Language language) {
    // Only explicitly added extensions are found here; the platform also reads those registered
    // through extension points.
    List<T> extensions = myExplicitExtensions.getOrDefault(language, List.of());
    synchronized (extensions) {
      return extensions.isEmpty() ? null : extensions.get(0);
    }
  }
}
