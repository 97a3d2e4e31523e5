/*
 * Stand-in for Toutiao's AppLog SDK (an ad and analytics service that can't be had here):
 * the configuration that TeaConfigBuilder makes and TeaAgent.init takes.
 */
package com.ss.android.common.applog;

public class TeaConfig {
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "appName=" + appName + ", channel=" + channel + ", aid=" + aid;
    }
}
