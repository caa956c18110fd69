/*
 * Singleton, created on first use, that holds its own EventBus instance, separate from EventBus's
 * default bus, reached through getStore.
 */
package com.galmenex.rephoto.Utils;

public class Session {
    private static Session instance;

    private org.greenrobot.eventbus.EventBus store = new org.greenrobot.eventbus.EventBus();

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public org.greenrobot.eventbus.EventBus getStore() {
        return store;
    }


    private Session() {
    }

}
