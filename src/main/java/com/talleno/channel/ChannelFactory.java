/*
 * Returns a new OldXiguaChannel as this package's ChannelSdk on each create() call.
 */
package com.talleno.channel;

import com.talleno.sdk.server.ChannelSdk;

/**
 * ChannelManager.register() 通过反射调用 create() 取得本包的渠道
 */
public class ChannelFactory {

    public static ChannelSdk create() {
        return new OldXiguaChannel();
    }
}
