// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.mock;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerBase;
import com.intellij.openapi.util.Key;

import java.util.function.Function;

public class MockFileDocumentManagerImpl extends FileDocumentManagerBase {
  /**
   * Key and factory are ignored; the platform's class builds documents with the factory.
   */
  public MockFileDocumentManagerImpl(Key<Document> cachedDocumentKey, Function<CharSequence, Document> factory) {
  }
}
