// Stand-in for the host IDE platform: called members only.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public abstract class PsiManager {
  public abstract Project getProject();
}
