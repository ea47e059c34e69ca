// Stand-in for the Twitter kit's TwitterSession: the signed-in Twitter account. Besides the
// user id and user name it carries the account's display name and email, which the
// verify-credentials stand-in answers with.
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long userId;
    private final String userName;
    final String name;
    final String email;

    public TwitterSession(long userId, String userName, String name, String email) {
        this.userId = userId;
        this.userName = userName;
        this.name = name;
        this.email = email;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
