// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.mock;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;

public class MockFileTypeManager extends FileTypeManager {
  /**
   * The file type is dropped; the platform's mock returns it for every file.
   */
  public MockFileTypeManager(FileType fileType) {
  }
}
