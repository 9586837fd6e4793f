/*
 * Builds the body and signed headers for a POST to the OTS translate endpoint. The body carries
 * the source and target language codes and the text in Base64, and the headers sign that exact
 * body. Pass buildHttpHeader the same string buildHttpBody returned, since the digest covers its
 * bytes.
 */
package com.rallalio.kazakh.util;

import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// No real credentials exist here: the app id, key and secret are placeholders.
public class MyTranslateUtil {

    public static String buildHttpBody(String from, String to, String text) throws Exception {
        // from and to are put in as they are, so they must hold no quote; the text needs no
        // escaping, since Base64 output has no quote or backslash.
        return "{\"common\":{\"app_id\":\"kazakh-app\"},\"business\":{\"from\":\"" + from + "\",\"to\":\"" + to
                + "\"},\"data\":{\"text\":\"" + base64(text.getBytes("UTF-8")) + "\"}}";
    }

    public static Map<String, String> buildHttpHeader(String body) throws Exception {
        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        String digest = "SHA-256=" + base64(MessageDigest.getInstance("SHA-256").digest(body.getBytes("UTF-8")));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("kazakh-secret".getBytes("UTF-8"), "HmacSHA256"));
        // The signed string lists host, date, request line and digest, one per line, in the order
        // the headers list in Authorization names them.
        String signature = base64(mac.doFinal(("host: ntrans.xfyun.cn\ndate: " + date + "\nPOST /v2/ots HTTP/1.1\ndigest: " + digest)
                .getBytes("UTF-8")));
        return Map.of("Content-Type", "application/json", "Date", date, "Digest", digest,
                "Authorization", "api_key=\"kazakh-key\", algorithm=\"hmac-sha256\", headers=\"host date request-line digest\", signature=\"" + signature + "\"");
    }

    private static String base64(byte[] bytes) { return Base64.getEncoder().encodeToString(bytes); }
}
