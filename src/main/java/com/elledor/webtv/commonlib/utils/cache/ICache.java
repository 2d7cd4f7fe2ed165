/*
 * Contract for a string-keyed cache: store, look up, test, remove or clear entries.
 */
package com.elledor.webtv.commonlib.utils.cache;

public interface ICache{
    void put(String key, Object obj);

    void clear();

    boolean contains(String key);

    Object get(String key);

    void remove(String key);
}
