package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view (the engine itself is not part of this build).
 * It is a plain dark view where the game would render; messages to C# are written to the log.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(32, 40, 56));
    }

    /**
     * Hands a message to a C# method of a game object: here it is logged as
     * "gameObject.method(message)" under the tag "Unity".
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
