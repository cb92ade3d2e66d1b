// Stand-in for the host IDE platform: called members only.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public interface FileType {
  String getName();

  String getDescription();

  String getDefaultExtension();

  Icon getIcon();
}
