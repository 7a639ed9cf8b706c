/*
 * Pairs a sign-in account with its Status to satisfy Result. Both values are kept in final fields
 * exactly as passed, null included, and are returned unchanged by the getters.
 */
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

public class SignInResult implements Result {
    private final GoogleSignInAccount account;
    private final Status status;

    public SignInResult(GoogleSignInAccount googleSignInAccount, Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    public GoogleSignInAccount getAccount() {
        return this.account;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
