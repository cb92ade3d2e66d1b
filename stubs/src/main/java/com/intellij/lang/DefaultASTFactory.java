// Stand-in for the host IDE platform: a plain service type.
package com.intellij.lang;

public interface DefaultASTFactory {
}
