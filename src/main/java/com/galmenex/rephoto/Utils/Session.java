package com.galmenex.rephoto.Utils;

public class Session {
    private static Session instance;

    private ha.c_2 store = new ha.c_2();

    /**
     * Creates the single instance lazily on first call; the store lives as long as the process.
     */
    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public ha.c_2 getStore() {
        return store;
    }


    private Session() {
    }

}
