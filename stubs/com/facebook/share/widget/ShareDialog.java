package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** Stand-in for Facebook's share dialog: starts the share screen for a result, which comes back to the CallbackManager. */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback);
    }

    public void show(ShareLinkContent content) {
        // Starts a plain ACTION_SEND intent with string extras; the SDK's dialog opens Facebook's
        // own share flow instead.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .putExtra("quote", content.getQuote())
                .putExtra("link", content.getContentUrl().toString())
                .putExtra("hashtag", content.getShareHashtag().getHashtag());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
