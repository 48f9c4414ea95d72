// Stand-in for Play services' GoogleSignIn (no sign-in service here): a sign-in result holds an
// account only when the returned intent carries one (EXTRA_ACCOUNT), and silent sign-in succeeds
// only after such a sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    static GoogleSignInAccount sLastAccount = null;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A cancelled sign-in fails with an ApiException that carries only a message, without the
        // status code Play services gives.
        if (data == null || data.getStringExtra(EXTRA_ACCOUNT) == null)
            return new Task<>(null, new ApiException("sign-in cancelled"));
        sLastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT));
        return new Task<>(sLastAccount, null);
    }
}
