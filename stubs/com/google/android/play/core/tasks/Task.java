// Stand-in for Play Core's Task (no Play Store here): already complete, so a listener is called at once.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T mResult;
    private final boolean mSuccessful;

    public Task(T result, boolean successful) {
        mResult = result;
        mSuccessful = successful;
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    public T getResult() {
        // A failed task gives its result, null, here, where Play Core throws
        // RuntimeExecutionException.
        return mResult;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
