// Stand-in for Google UMP's ConsentRequestParameters: accepted and ignored.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {}

    public static final class Builder {
        public Builder() {}

        /**
         * Debug settings are dropped here, unlike UMP, which applies them.
         */
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
