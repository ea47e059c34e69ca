// Stand-in for the Twitter kit's Result: the answer of a successful Twitter call, with the
// HTTP response it came in (null when it came from no HTTP call, as a sign-in does).
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
