// Stand-in for the host IDE platform: a project is disposable.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;

public interface Project extends Disposable {
}
