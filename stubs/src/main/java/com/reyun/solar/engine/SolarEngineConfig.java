/*
 * Stand-in for the SolarEngine analytics SDK's configuration (com.reyun.solar.engine), not served.
 */
package com.reyun.solar.engine;

/** What the SDK may collect; built with {@link Builder}. */
public final class SolarEngineConfig {
    public final boolean oaidEnabled;
    public final boolean imeiEnabled;
    public final String fbAppId;
    public final boolean deferredDeeplinkEnabled;

    private SolarEngineConfig(Builder builder) {
        oaidEnabled = builder.oaidEnabled;
        imeiEnabled = builder.imeiEnabled;
        fbAppId = builder.fbAppId;
        deferredDeeplinkEnabled = builder.deferredDeeplinkEnabled;
    }

    public static final class Builder {
        private boolean oaidEnabled = true;
        private boolean imeiEnabled = true;
        private String fbAppId;
        private boolean deferredDeeplinkEnabled = true;

        public Builder isOAIDEnabled(boolean enabled) {
            oaidEnabled = enabled;
            return this;
        }

        public Builder isImeiEnabled(boolean enabled) {
            imeiEnabled = enabled;
            return this;
        }

        public Builder setFbAppID(String appId) {
            fbAppId = appId;
            return this;
        }

        public Builder enableDeferredDeeplink(boolean enabled) {
            deferredDeeplinkEnabled = enabled;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
