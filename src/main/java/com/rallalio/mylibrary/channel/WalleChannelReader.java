/*
 * Reads the channel that Walle stored in the installed APK and returns it, or an empty string when
 * there is none. The whole file is read, and Latin-1 maps each byte to one char, so a string index
 * is a byte offset.
 */
package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONObject;

import java.nio.*;
import java.nio.file.*;

// Walle writes the channel into the APK Signing Block: a JSON value with ID 0x71777777.
public class WalleChannelReader {

    public static String getChannel(Context context) {
        try {
            byte[] apk = Files.readAllBytes(Paths.get(context.getApplicationInfo().sourceDir));
            ByteBuffer buffer = ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN);
            int magic = new String(apk, "ISO-8859-1").lastIndexOf("APK Sig Block 42");
            // The size before the magic excludes its own 8-byte field, so the first pair starts at
            // magic+16-size. With magic 1000 and size 100, pairs start at 916; one of length 20
            // ends at 944. A missing magic gives -1, and the read at -9 throws.
            for (int pair = magic + 16 - (int) buffer.getLong(magic - 8); pair < magic - 8; pair += 8 + (int) buffer.getLong(pair)) {
                if (buffer.getInt(pair + 8) == 0x71777777) {
                    return new JSONObject(new String(apk, pair + 12, (int) buffer.getLong(pair) - 4, "UTF-8")).optString("channel");
                }
            }
        } catch (Exception e) {
            // no channel
        }
        return "";
    }
}
