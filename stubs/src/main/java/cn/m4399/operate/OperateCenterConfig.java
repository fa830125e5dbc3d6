/*
 * Stand-in for the 4399 single-player recharge SDK (a billing service, not rebuilt here): it lets
 * the bridge run without the SDK. It answers unpaid unless a test has called setPaid(true).
 */
package cn.m4399.operate;

import android.content.Context;

/**
 * The SDK's settings. The stand-in takes them and uses none.
 */
public class OperateCenterConfig {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            return this;
        }

        public Builder setGameName(String gameName) {
            return this;
        }

        public OperateCenterConfig build() {
            return new OperateCenterConfig();
        }
    }
}
