/*
 * Keeps one shared MqttConnectManager. The first getInstance call creates it, so every later
 * caller gets that same object.
 */
package com.lanvonix.im.manager;

/**
 * The IM push connection. No connection is ever opened, so disconnecting does nothing.
 */
public class MqttConnectManager {
    private static MqttConnectManager instance;

    public static MqttConnectManager getInstance() {
        if (instance == null) {
            instance = new MqttConnectManager();
        }
        return instance;
    }

    public void disconnectMqttServer() {
    }
}
