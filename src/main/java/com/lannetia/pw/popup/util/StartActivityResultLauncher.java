/*
 * Wraps an AndroidX ActivityResultLauncher so the result callback can be swapped after
 * registration. The constructor registers with the caller at once and routes every result to
 * callOnActivityResult. That method forwards the result to whichever OnActivityResult is stored at
 * that moment. AndroidX requires registration before the caller is started, so instances must be
 * created early, such as in field initialisers or onCreate.
 */
package com.lannetia.pw.popup.util;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class StartActivityResultLauncher<Input, Result> {
    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }

    public static <Input, Result> StartActivityResultLauncher<Input, Result>
    registerForActivityResult(ActivityResultCaller caller,
                              ActivityResultContract<Input, Result> contract,
                              OnActivityResult<Result> result
    ) {
        return new StartActivityResultLauncher<>(caller, contract, result);
    }

    public static <Input, Result> StartActivityResultLauncher<Input, Result>
    registerForActivityResult(ActivityResultCaller caller,
                              ActivityResultContract<Input, Result> contract) {
        // The callback starts as null, and results are dropped until one is set through
        // setOnActivityResult or launch.
        return registerForActivityResult(caller, contract, null);
    }

    public static StartActivityResultLauncher<Intent, ActivityResult>
    registerActivityForResult(ActivityResultCaller caller) {
        // Preset for launching a raw Intent and receiving an ActivityResult with its result code
        // and data.
        return registerForActivityResult(caller, new ActivityResultContracts.StartActivityForResult());
    }


    private final ActivityResultLauncher<Input> launcher;
    private OnActivityResult<Result> onActivityResult;

    private StartActivityResultLauncher(ActivityResultCaller caller,
                                        ActivityResultContract<Input, Result> contract,
                                        OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
        this.launcher = caller.registerForActivityResult(contract, this::callOnActivityResult);
    }

    public void setOnActivityResult(OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    public void launch(Input input, OnActivityResult<Result> onActivityResult) {
        // A null argument keeps the stored callback rather than clearing it. A non-null one
        // replaces it for this result and all later ones.
        if (onActivityResult != null) {
            this.onActivityResult = onActivityResult;
        }
        launcher.launch(input);
    }

    public void launch(Input input) {
        // The stored callback is passed back in, so the callback stays unchanged.
        launch(input, onActivityResult);
    }

    private void callOnActivityResult(Result r) {
        if (onActivityResult != null) {
            onActivityResult.onActivityResult(r);
        }
    }
}
