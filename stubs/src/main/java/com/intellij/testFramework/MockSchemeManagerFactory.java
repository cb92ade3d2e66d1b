// Stand-in for the host IDE platform: a plain type that the mock setup registers.
package com.intellij.testFramework;

import com.intellij.openapi.options.SchemeManagerFactory;

public class MockSchemeManagerFactory extends SchemeManagerFactory {
}
