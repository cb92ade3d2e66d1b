// Stand-in for the host IDE platform: called members only.
package com.intellij.util.containers;

import java.util.Arrays;
import java.util.HashSet;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  @SafeVarargs
  public static <T> HashSet<T> newHashSet(T... elements) {
    return new HashSet<>(Arrays.asList(elements));
  }
}
