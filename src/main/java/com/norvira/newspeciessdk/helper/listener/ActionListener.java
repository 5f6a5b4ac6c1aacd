/*
 * Callback pair that signals the start and the end of an action.
 */
package com.norvira.newspeciessdk.helper.listener;

/**
 * 界面动作监听器
 */
public interface ActionListener {

    void onStart();

    void onEnd();
}
