// Stand-in for the Facebook SDK's GraphRequest, for the "me" request only: it answers, without
// a network, with the signed-in account's profile fields that were asked for ("fields"
// parameter; id and name when none are asked for). Fields the account has no value for
// (gender, picture) are left out.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, unlike the SDK, whose executeAsync returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        String fields = parameters.getString("fields", "id,name");
        List<String> asked = Arrays.asList(fields.split(","));
        final JSONObject me = new JSONObject();
        try {
            if (asked.contains("id")) {
                me.put("id", accessToken.getUserId());
            }
            if (asked.contains("name")) {
                me.put("name", accessToken.name);
            }
            if (asked.contains("email")) {
                me.put("email", accessToken.email);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
