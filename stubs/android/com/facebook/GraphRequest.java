// Stand-in for the Facebook SDK's com.facebook.GraphRequest, for the /me request: the Graph API here
// is the access token's profile (see AccessToken). The reply carries the fields asked for in the
// "fields" parameter (default: id,name): "id" is the token's user id, "name" is first_name and
// last_name when the profile has no name, "email" is given only when the token holds the "email"
// permission, and every other field comes from the profile when it has it. A token that is not the
// current one (logged out) gets an error reply with no JSON. The callback runs on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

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

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** Runs the request; the callback gets the reply on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            return new GraphResponse(this, null, "Error validating access token: the user is not logged in.");
        }
        String fields = parameters.getString("fields");
        if (fields == null || fields.trim().isEmpty()) fields = "id,name";
        JSONObject profile = accessToken.getGraphProfile();
        JSONObject reply = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.isEmpty()) continue;
                if (field.equals("id")) {
                    reply.put("id", accessToken.getUserId());
                } else if (field.equals("email")) {
                    if (accessToken.getPermissions().contains("email") && profile.has("email")) {
                        reply.put("email", profile.get("email"));
                    }
                } else if (profile.has(field)) {
                    reply.put(field, profile.get(field));
                } else if (field.equals("name") && (profile.has("first_name") || profile.has("last_name"))) {
                    reply.put("name", (profile.optString("first_name", "") + " " + profile.optString("last_name", "")).trim());
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.getMessage());
        }
        return new GraphResponse(this, reply, null);
    }
}
