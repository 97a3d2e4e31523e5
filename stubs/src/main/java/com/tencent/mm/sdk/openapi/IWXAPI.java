/*
 * Stand-in for WeChat's SDK (a sign-in and pay service that can't be had here).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
