// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.mock;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.EditorFactory;

public class MockEditorFactory extends EditorFactory {
  @Override
  public Document createDocument(CharSequence text) {
    String content = text.toString();
    return () -> content;
  }
}
