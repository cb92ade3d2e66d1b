// Stand-in for the host IDE platform: a plain service type.
package com.intellij.lang;

public class DefaultASTFactoryImpl implements DefaultASTFactory {
}
