// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.ProgressManager;

public class ProgressManagerImpl extends ProgressManager {
}
