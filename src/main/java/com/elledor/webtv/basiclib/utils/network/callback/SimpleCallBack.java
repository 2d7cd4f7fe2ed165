package com.elledor.webtv.basiclib.utils.network.callback;

import com.elledor.webtv.basiclib.utils.network.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the result of a request on the main thread. The type argument says what the reply's
 * data is parsed into; {@code String} receives the whole reply text unparsed.
 */
public abstract class SimpleCallBack<T> {

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The type argument given by the (anonymous) subclass; String when there is none. */
    public Type getType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != SimpleCallBack.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null && cls.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
