// Stand-in for Play services' GoogleSignInClient (no sign-in service here); see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Answers from the last account GoogleSignIn saw, without asking Play services.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.sLastAccount == null)
            return new Task<>(null, new ApiException("sign-in required"));
        return new Task<>(GoogleSignIn.sLastAccount, null);
    }
}
