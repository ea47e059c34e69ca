// Stand-in for the Twitter kit's TwitterException: why a Twitter sign-in or call failed.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
