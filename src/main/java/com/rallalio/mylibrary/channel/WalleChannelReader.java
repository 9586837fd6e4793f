package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

// The channel that Walle writes into the APK Signing Block: a JSON value with ID 0x71777777.
public class WalleChannelReader {

    public static String getChannel(Context context) {
        try {
            byte[] apk = Files.readAllBytes(Paths.get(context.getApplicationInfo().sourceDir));
            ByteBuffer buffer = ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN);
            int end = apk.length - 22;
            while (buffer.getInt(end) != 0x06054b50) {
                end--;
            }
            int centralDirectory = buffer.getInt(end + 16);
            if (new String(apk, centralDirectory - 16, 16).equals("APK Sig Block 42")) {
                for (int pair = centralDirectory - (int) buffer.getLong(centralDirectory - 24); pair < centralDirectory - 24;
                     pair += 8 + (int) buffer.getLong(pair)) {
                    if (buffer.getInt(pair + 8) == 0x71777777) {
                        return new JSONObject(new String(apk, pair + 12, (int) buffer.getLong(pair) - 4)).optString("channel");
                    }
                }
            }
        } catch (Exception e) {
            // no readable APK
        }
        return "";
    }
}
