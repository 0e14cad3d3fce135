/** Stand-in for RichOX's CommonBuilder: the app id, device id and channel given to RichOX.init. */
package com.richox.base;

public class CommonBuilder {
    public final String appId;
    public final String deviceId;
    public final String channel;

    private CommonBuilder(Builder b) {
        appId = b.appId;
        deviceId = b.deviceId;
        channel = b.channel;
    }

    public static class Builder {
        private String appId;
        private String deviceId;
        private String channel;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public CommonBuilder build() {
            return new CommonBuilder(this);
        }
    }
}
