/*
 * Binds the popup_window layout: inflate builds it without a parent and casts the root to
 * PopWindowRootView, and the constructor looks up the play ImageButton and the Chronometer once so
 * other code reads them from the fields instead of searching again.
 */
package com.lannetia.pw.databinding;

import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.ImageButton;

import com.lannetia.pw.R;
import com.lannetia.pw.popup.view.PopWindowRootView;

/**
 * View binding for layout popup_window, written as the binding generator would.
 */
public final class PopupWindowBinding {
    private final PopWindowRootView rootView;
    public final ImageButton popupPlayIb;
    public final Chronometer timeC;

    private PopupWindowBinding(PopWindowRootView rootView) {
        this.rootView = rootView;
        this.popupPlayIb = rootView.findViewById(R.id.popup_play_ib);
        this.timeC = rootView.findViewById(R.id.time_c);
    }

    public PopWindowRootView getRoot() {
        return rootView;
    }

    public static PopupWindowBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a PopWindowRootView; the
        // root comes back unattached for the caller to add to a window.
        return new PopupWindowBinding((PopWindowRootView) inflater.inflate(R.layout.popup_window, null, false));
    }
}
