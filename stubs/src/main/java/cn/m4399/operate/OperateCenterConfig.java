/*
 * Stand-in for the 4399 single-player recharge SDK (a billing service, not rebuilt here): it lets
 * the bridge run without the SDK. It answers unpaid unless a test has called setPaid(true).
 */
package cn.m4399.operate;

import android.content.Context;

/**
 * The settings given to the SDK, as the Builder collected them.
 */
public class OperateCenterConfig {
    public final Builder settings;

    private OperateCenterConfig(Builder settings) {
        this.settings = settings;
    }

    public static class Builder {
        private boolean debugEnabled;
        private int orientation;
        private boolean supportExcess;
        private String gameKey;
        private String gameName;

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            this.supportExcess = supportExcess;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setGameName(String gameName) {
            this.gameName = gameName;
            return this;
        }

        public OperateCenterConfig build() {
            return new OperateCenterConfig(this);
        }
    }
}
