// Stand-in for the Twitter kit's User model: the account profile that verifyCredentials
// answers with.
package com.twitter.sdk.android.core.models;

public class User {

    public final long id;
    public final String idStr;
    public final String name;
    public final String screenName;
    public final String email;
    public final String location;
    public final String timeZone;
    public final String profileImageUrl;
    public final String profileBannerUrl;

    public User(long id, String name, String screenName, String email) {
        this.id = id;
        this.idStr = String.valueOf(id);
        this.name = name;
        this.screenName = screenName;
        this.email = email;
        // Always null here; the kit's User takes these from the API's JSON.
        this.location = null;
        this.timeZone = null;
        this.profileImageUrl = null;
        this.profileBannerUrl = null;
    }
}
