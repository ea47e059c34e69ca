// Stand-in for the Twitter kit's AccountService: the account/verify_credentials call, which
// answers with the signed-in account's User.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

public interface AccountService {

    Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);
}
