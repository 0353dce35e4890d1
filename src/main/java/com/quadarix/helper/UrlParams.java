/*
 * Builds a query string in one builder. Each add call appends a name=value pair, form-encoded as
 * UTF-8, and buildUrl puts the pairs behind a plain http host and path.
 */
package com.quadarix.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Query parameters in the order they are added.
 */
public class UrlParams {
    private final StringBuilder mQuery = new StringBuilder();

    public UrlParams add(String name, String value) {
        try {
            // The & goes only before the second and later pairs, and a null value is written
            // empty, so add("a", "x y").add("b", null) yields a=x+y&b=.
            mQuery.append(mQuery.length() > 0 ? "&" : "").append(URLEncoder.encode(name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public UrlParams add(String name, int value) {
        return add(name, String.valueOf(value));
    }

    /**
     * http://host/path?params, the params URL-encoded.
     */
    public static String buildUrl(String host, String path, UrlParams params) {
        // Host and path are not encoded, and with no pairs the URL ends in a bare ?.
        return "http://" + host + path + "?" + params.mQuery;
    }
}
