/*
 * Sends one POST with the given headers and a UTF-8 body, and returns the reply text under the key
 * body. On any I/O failure it returns null, and that includes an error status, where
 * getInputStream throws.
 */
package com.rallalio.kazakh.util;

import java.io.IOException;
import java.net.*;
import java.util.Map;

public class HttpUtil {

    // The setting ots.url, where set, replaces url.
    public static Map<String, Object> doPost2(String url, Map<String, String> header, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("ots.url", url)).openConnection();
            // setDoOutput turns the request into a POST.
            connection.setDoOutput(true);
            header.forEach(connection::setRequestProperty);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
            return Map.of("body", new String(connection.getInputStream().readAllBytes(), "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }
}
