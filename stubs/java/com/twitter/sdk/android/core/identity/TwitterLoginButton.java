// Stand-in for the Twitter kit's TwitterLoginButton: a "Log in with Twitter" button whose click
// signs in through TwitterAuthClient and answers the callback set with setCallback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no callback set is not checked here; the kit throws
                // IllegalStateException for it.
                new TwitterAuthClient().authorize(findActivity(), callback);
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /** The stand-in sign-in opens no screen, so no activity result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Activity findActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
