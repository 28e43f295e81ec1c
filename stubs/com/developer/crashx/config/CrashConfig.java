/* Stand-in for the crash-screen library (see CrashActivity): its configuration, a CaocConfig. */
package com.developer.crashx.config;

import cat.ereza.customactivityoncrash.config.CaocConfig;

public class CrashConfig {

    public final CaocConfig caocConfig;

    public CrashConfig(CaocConfig caocConfig) {
        this.caocConfig = caocConfig;
    }

    public static class Builder {

        private final CaocConfig.Builder builder = CaocConfig.Builder.create();

        public static Builder create() {
            return new Builder();
        }

        public void apply() {
            builder.apply();
        }
    }
}
