package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stand-in for the Aliyun device-security SDK. init issues a session token for this device, built
 * from the app key, the device's ANDROID_ID and a fresh nonce; the session is null before init.
 */
public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private String token;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (appKey + "|" + device + "|" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            token = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            listener.onInitFinish(0);
        }
    }

    public SecuritySession getSession() {
        SecuritySession s = new SecuritySession();
        s.session = token;
        return s;
    }
}
