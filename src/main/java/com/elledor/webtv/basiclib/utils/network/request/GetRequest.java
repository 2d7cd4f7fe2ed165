/*
 * Builds a GET request by turning the base request's params into query parameters and its headers
 * into request headers.
 */
package com.elledor.webtv.basiclib.utils.network.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET request; the parameters go into the query string. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl) {
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter percent-encodes the key and value and appends them, so any query
            // already present in the URL is kept.
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
