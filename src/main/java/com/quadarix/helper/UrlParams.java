package com.quadarix.helper;

public class UrlParams {

    public UrlParams add(String name, String value) {
        return this;
    }

    public UrlParams add(String name, int value) {
        return this;
    }

    public static String buildUrl(String host, String path, UrlParams params) {
        return "";
    }
}
