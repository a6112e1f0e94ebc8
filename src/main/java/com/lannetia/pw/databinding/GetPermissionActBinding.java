/*
 * Binds the get_permission_act layout: inflate builds the view tree without a parent and casts its
 * root to FrameLayout, and the constructor looks up ok_btn once so callers reach it through the
 * field.
 */
package com.lannetia.pw.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lannetia.pw.R;

/**
 * View binding for layout get_permission_act, written as the binding generator would.
 */
public final class GetPermissionActBinding {
    private final FrameLayout rootView;
    public final Button okBtn;

    private GetPermissionActBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.okBtn = rootView.findViewById(R.id.ok_btn);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GetPermissionActBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached, so the caller must add getRoot() to a window or content
        // view itself.
        return new GetPermissionActBinding((FrameLayout) inflater.inflate(R.layout.get_permission_act, null, false));
    }
}
