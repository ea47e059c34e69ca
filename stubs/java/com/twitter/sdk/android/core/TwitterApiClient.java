// Stand-in for the Twitter kit's TwitterApiClient: the Twitter API for a signed-in session.
// Only the account service is stood in for; its verify-credentials call goes to no network and
// answers with the session's own account.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

/**
 * verifyCredentials builds a UserCall already holding the session's account; includeEntities and
 * skipStatus are ignored, and the email is set only when includeEmail is true.
 */
public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
                String email = Boolean.TRUE.equals(includeEmail) ? session.email : null;
                return new UserCall(new User(session.getUserId(), session.name, session.getUserName(), email));
            }
        };
    }

    /** A call whose answer is already known: the given user. */
    private static class UserCall implements Call<User> {
        private final User user;
        private boolean executed;
        private boolean canceled;

        UserCall(User user) {
            this.user = user;
        }

        @Override
        public Response<User> execute() {
            // Retrofit's own calls throw IllegalStateException when executed or enqueued twice;
            // this one answers again each time.
            executed = true;
            return Response.success(user);
        }

        @Override
        public void enqueue(final retrofit2.Callback<User> callback) {
            executed = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        callback.onResponse(UserCall.this, Response.success(user));
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new UserCall(user);
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
