package com.elledor.webtv.basiclib.utils.network.body;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RequestBodyUtils {
    public static RequestBody create(final MediaType contentType, final InputStream inputStream) {

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The full length of the stream is not known in advance, so it is reported as
                // unknown (-1) and the body is sent chunked.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    // The input stream is closed after one write, so this body cannot be written a
                    // second time.
                    Util.closeQuietly(source);
                }
            }
        };
    }

}
