package com.bytedance.msdk.api;

/**
 * Stand-in for GroMore's error of a load or a show: a code and a message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
