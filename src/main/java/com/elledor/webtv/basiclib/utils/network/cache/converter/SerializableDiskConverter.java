package com.elledor.webtv.basiclib.utils.network.cache.converter;

/**
 * The disk-cache converter (Java serialization) handed to {@code EasyHttp.setCacheDiskConverter}.
 * The app caches nothing ({@code CacheMode.NO_CACHE}), so it is only kept with the settings.
 */
public class SerializableDiskConverter {
}
