// Stand-in for the host IDE platform: a plain type, no member is called.
package com.intellij.util.messages;

public interface MessageBus {
}
