/*
 * Event carrying whether the device currently has a network connection.
 */
package com.valrabex.mvp.reveiver;

/**
 * 网络变化事件
 */

public class NetworkStateEvent {
    public boolean hasNetworkConnected;//是否处于联网状态
}
