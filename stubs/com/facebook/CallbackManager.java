package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

/** Stand-in for the Facebook SDK: hands the share screen's result to the registered callback. */
public class CallbackManager {
    private int requestCode;
    private FacebookCallback<Sharer.Result> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Keeps one callback: a later register replaces it, unlike the Facebook SDK, which keeps one
     * per request code.
     */
    public void register(int requestCode, FacebookCallback<Sharer.Result> callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != this.requestCode) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new Sharer.Result());
        } else {
            callback.onCancel();
        }
        return true;
    }
}
