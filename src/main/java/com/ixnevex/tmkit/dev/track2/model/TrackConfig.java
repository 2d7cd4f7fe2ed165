/*
 * Holds the server URL as a mutable static field shared across the process.
 */
package com.ixnevex.tmkit.dev.track2.model;

public class TrackConfig {

    public static String serverUrl;

}
