// Stand-in for the host IDE platform: the host's container is a picocontainer.
package com.intellij.util.pico;

public class DefaultPicoContainer extends org.picocontainer.defaults.DefaultPicoContainer {
}
