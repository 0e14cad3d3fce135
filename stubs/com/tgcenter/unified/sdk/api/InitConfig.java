/** Stand-in for TGCenter's InitConfig: the debug mode and channel given to TGCenter.init. */
package com.tgcenter.unified.sdk.api;

public class InitConfig {
    public final boolean debugMode;
    public final String channel;

    private InitConfig(Builder b) {
        debugMode = b.debugMode;
        channel = b.channel;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean debugMode;
        private String channel;

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
