/** Stand-in for RichOX's PrivacyInfo: one saved privacy key and its value. */
package com.richox.toolbox.bean;

public class PrivacyInfo {
    private final String key;
    private final String value;

    public PrivacyInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
