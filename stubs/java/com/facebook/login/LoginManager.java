// Stand-in for the Facebook SDK's LoginManager: Facebook login. There is no Facebook service
// here, so a login answers onCancel() unless a test has given it an account with
// setTestAccount; the next login then succeeds with that account (used once).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static AccessToken testAccount;

    private FacebookCallback<LoginResult> callback;

    /** Only a test's own call may set this: the next login answers with this account. */
    public static void setTestAccount(String id, String name, String email) {
        testAccount = new AccessToken(id, name, email);
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Activity and permissions are ignored here, while the SDK opens a login screen asking for
     * them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken account = testAccount;
        testAccount = null;
        final FacebookCallback<LoginResult> answer = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    answer.onSuccess(new LoginResult(account));
                } else {
                    answer.onCancel();
                }
            }
        });
    }

    /** The stand-in keeps no signed-in session between logins, so there is nothing to sign out. */
    public void logOut() {
    }
}
