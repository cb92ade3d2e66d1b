// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.openapi.options;

public abstract class SchemeManagerFactory {
}
