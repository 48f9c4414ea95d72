// Stand-in for Play services' GoogleSignInAccount (no sign-in service here): a signed-in player.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /**
     * Only an email is kept; Play services' account also carries an id, a display name and tokens.
     */
    private final String mEmail;

    GoogleSignInAccount(String email) {
        mEmail = email;
    }
}
