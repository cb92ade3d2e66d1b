// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.mock;

import com.intellij.psi.PsiDocumentManager;

public class MockPsiDocumentManager extends PsiDocumentManager {
}
