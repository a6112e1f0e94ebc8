/*
 * Singleton holding an integer clamp. For example, clamp(0, 10, 15) returns 10 and clamp(0, 10,
 * -3) returns 0.
 */
package com.lannetia.pw.popup.util;

public class MMath {
    public static final MMath INSTANCE = new MMath();

    public int clamp(int min, int max, int value) {
        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }
        return value;
    }
}
