// Stand-in for Intercom's UserAttributes (io.intercom.android.sdk): custom attributes by name.
package io.intercom.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserAttributes {
    private final Map<String, Object> mCustomAttributes;

    private UserAttributes(Map<String, Object> customAttributes) {
        mCustomAttributes = customAttributes;
    }

    public Map<String, Object> getCustomAttributes() {
        return mCustomAttributes;
    }

    /**
     * This stub keeps only custom attributes; Intercom's builder also takes name and email.
     */
    public static class Builder {
        private final Map<String, Object> mCustomAttributes = new LinkedHashMap<>();

        public Builder withCustomAttribute(String name, Object value) {
            mCustomAttributes.put(name, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(mCustomAttributes);
        }
    }
}
