// Stand-in for the Facebook SDK's AccessToken: the signed-in Facebook account. Besides the user
// id it carries the account's name and email, which the Graph "me" stand-in answers with.
package com.facebook;

public final class AccessToken {

    private final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }
}
