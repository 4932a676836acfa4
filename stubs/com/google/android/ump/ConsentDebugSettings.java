// Stand-in for Google UMP's ConsentDebugSettings: accepted and ignored.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;

        private DebugGeography() {}
    }

    private ConsentDebugSettings() {}

    public static final class Builder {
        public Builder(Context context) {}

        /**
         * The geography is ignored here, unlike UMP, which applies it to test devices.
         */
        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
