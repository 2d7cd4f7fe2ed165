/*
 * Process-wide mutable settings: a flag that starts off and a base URL.
 */
package com.example.sdk2.config;

public class Config {
    public static boolean enabled = false;
    public static String baseUrl = "http://api.example:35080/";
}
