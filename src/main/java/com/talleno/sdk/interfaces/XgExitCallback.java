/*
 * Single no-argument callback, onNoUi, used by ISdk.exit.
 */
package com.talleno.sdk.interfaces;

/**
 * 退出回调：渠道没有退出界面时由游戏自行处理退出
 */
public interface XgExitCallback {

    void onNoUi();
}
