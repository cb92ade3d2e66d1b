// Stand-in for the host's CSS support: the definitions of scheme files, by id, in the order they were read.
package com.intellij.psi.css.impl.util.scheme;

import com.intellij.psi.css.CssPropertyDescriptor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CssDescriptorsHolder {
  // Each id maps to one entry per definition read, so an id defined twice has two entries.
  public final Map<String, List<CssPropertyDescriptor>> properties = new LinkedHashMap<>();
  // The entries of these three maps are the definitions' ids.
  public final Map<String, List<String>> mediaFeatures = new LinkedHashMap<>();
  public final Map<String, List<String>> namedValues = new LinkedHashMap<>();
  public final Map<String, List<String>> functions = new LinkedHashMap<>();
}
