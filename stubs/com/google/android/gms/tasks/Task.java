package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Play services task API: a finished call, whose success listeners run later on the main thread. */
public class Task<T> {
    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (successful) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }
}
