package com.example.sdk2.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of request owners: a key (e.g. "Statistics2Method") is registered with the number of
 * its kind, and results of requests made for a key are only handled while the key is registered.
 */
public class GeneraLifeObser {

    private static final Map<String, Integer> OWNERS = new ConcurrentHashMap<>();

    public static void register(String key, int kind) {
        if (key != null) {
            OWNERS.put(key, kind);
        }
    }

    /**
     * True while the key is registered, so its request results may still be delivered.
     */
    public static boolean isRegistered(String key) {
        return key != null && OWNERS.containsKey(key);
    }
}
