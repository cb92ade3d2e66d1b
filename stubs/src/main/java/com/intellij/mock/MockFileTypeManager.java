// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.mock;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;

public class MockFileTypeManager extends FileTypeManager {
  private final FileType myFileType;

  public MockFileTypeManager(FileType fileType) {
    myFileType = fileType;
  }
}
