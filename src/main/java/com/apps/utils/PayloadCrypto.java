/*
 * Holds one static helper that Base64-encodes a string's UTF-8 bytes for sending in a payload.
 */
package com.apps.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base of every request payload: it has no fields, so the JSON built from it starts empty. encode
 * wraps the finished JSON text for the multipart "data" part.
 */
public class PayloadCrypto {

    // Base64 of the UTF-8 text, on one line.
    public static String encode(String text) {
        // NO_WRAP leaves out line breaks, so the result fits in one form field.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
