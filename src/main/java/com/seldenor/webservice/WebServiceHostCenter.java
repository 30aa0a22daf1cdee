/*
 * Names the server environments, each with a display string, and maps a string back to its
 * constant. HostType is kept in the app preferences; g_2 picks the chat host by it.
 */
package com.seldenor.webservice;

public final class WebServiceHostCenter {
    public enum HostType {
        DEVELOP("Develop"),
        TEST("Test"),
        PRODUCTION("Production");

        private String hostTypeString;

        HostType(String string) {
            this.hostTypeString = string;
        }

        /**
         * Returns the first constant whose string equals the input, or null if none does.
         */
        public static HostType fromValue(String string) {
            for (HostType type : HostType.values()) {
                if (java.util.Objects.equals(type.hostTypeString, string)) {
                    return type;
                }
            }
            return null;
        }

        public final String getValue() {
            return hostTypeString;
        }
    }
}
