// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.openapi.editor;

public abstract class EditorFactory {
  public abstract Document createDocument(CharSequence text);
}
