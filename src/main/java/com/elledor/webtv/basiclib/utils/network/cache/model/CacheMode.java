package com.elledor.webtv.basiclib.utils.network.cache.model;

/** How replies are cached. The app runs every request uncached. */
public enum CacheMode {
    /** Every request goes to the network; nothing is stored. */
    NO_CACHE
}
