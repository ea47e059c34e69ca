// Stand-in for the Twitter kit's TwitterAuthClient: Twitter sign-in. There is no Twitter
// service here, so a sign-in answers failure ("cancelled") unless a test has given it an account
// with setTestAccount; the next sign-in then succeeds with that account (used once).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static TwitterSession testAccount;

    /** Only a test's own call may set this: the next sign-in answers with this account. */
    public static void setTestAccount(long userId, String userName, String name, String email) {
        testAccount = new TwitterSession(userId, userName, name, email);
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final TwitterSession session = testAccount;
        testAccount = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session != null) {
                    callback.success(new Result<TwitterSession>(session, null));
                } else {
                    callback.failure(new TwitterException("Authorization failed, request was cancelled."));
                }
            }
        });
    }
}
