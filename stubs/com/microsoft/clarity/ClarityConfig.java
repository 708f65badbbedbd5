// Stand-in for the Microsoft Clarity SDK (not served here): the settings Clarity starts with.
package com.microsoft.clarity;

public final class ClarityConfig {
    public ClarityConfig(String projectId) {
    }
}
