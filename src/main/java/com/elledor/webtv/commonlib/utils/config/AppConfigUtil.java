/*
 * Holds one eagerly created, process-wide map of configuration values keyed by string, which any
 * caller can read or overwrite.
 */
package com.elledor.webtv.commonlib.utils.config;

import java.util.HashMap;

public class AppConfigUtil {

    private HashMap<String, Object> values = new HashMap<>();
    private static AppConfigUtil instance = new AppConfigUtil();

    AppConfigUtil(){

    }

    public static AppConfigUtil getInstance() {
        return instance;
    }

    public Object get(String key){
        return values.get(key);
    }

    /**
     * Returns the live map, so changes made through it show up in get.
     */
    public HashMap<String, Object> getAll(){
        return values;
    }

    public void put(String key, Object value){
        values.put(key, value);
    }
}
