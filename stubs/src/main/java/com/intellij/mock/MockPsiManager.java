// Stand-in for the host IDE platform: a PSI manager of one project.
package com.intellij.mock;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiManager;

public class MockPsiManager extends PsiManager {
  private final Project myProject;

  public MockPsiManager(Project project) {
    myProject = project;
  }

  @Override
  public Project getProject() {
    return myProject;
  }
}
