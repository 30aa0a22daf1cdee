/*
 * Names the server environments, each with a display string, and maps a string back to its
 * constant.
 */
package com.seldenor.webservice;

public enum WebServiceHostCenter$HostType {
    DEVELOP("Develop"),
    TEST("Test"),
    PRODUCTION("Production");

    private String hostTypeString;

    WebServiceHostCenter$HostType(String string) {
        this.hostTypeString = string;
    }

    /**
     * Returns the first constant for which c_2.M accepts its string and the input, or null if none
     * does.
     */
    public static WebServiceHostCenter$HostType fromString(String string) {
        for (WebServiceHostCenter$HostType type : WebServiceHostCenter$HostType.values()) {
            if (androidx.camera.core.c_2.M(type.hostTypeString, string)) {
                return type;
            }
        }
        return null;
    }

    public final String getHostTypeString() {
        return hostTypeString;
    }
}
