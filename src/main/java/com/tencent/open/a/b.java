/*
 * Wraps an OkHttp Response with a record type, storing the status code and body content length at
 * construction and caching the body text on first read.
 */
package com.tencent.open.a;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class b {

    private String b = null;

    private int d;
    private int c;
    private int e;
    private Response a = null;


    b(Response response, int RecordeType) {
        this.a = response;
        this.d = RecordeType;
        this.c = response.code();
        ResponseBody responseBody = this.a.body();
        if (responseBody != null) {
            // OkHttp reports -1 when the length is unknown, and the long is narrowed to int.
            this.e = (int) responseBody.contentLength();
        } else {
            this.e = 0;
        }
    }

    /**
     * An OkHttp body can be consumed only once, so the text is cached and later calls return it;
     * an absent body yields an empty string.
     */
    public String a() throws IOException {
        if (b == null) {
            ResponseBody responseBody = a.body();
            if (responseBody != null) {
                b = responseBody.string();
            }
            if (b == null) {
                b = "";
            }
        }
        return b;
    }

    /**
     * d() returns the HTTP status held in field c, and c() returns the record type held in field
     * d.
     */
    public int b() {
        return e;
    }

    public int c() {
        return d;
    }

    public int d() {
        return c;
    }

}
