// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the reply to a GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final GraphRequest request;
    private final JSONObject jsonObject;
    private final String error;

    public GraphResponse(GraphRequest request, JSONObject jsonObject, String error) {
        this.request = request;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    /** The reply's JSON; null when the request failed. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** Stand-in only: why the request failed, or null. */
    public String getErrorMessage() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: " + (error != null ? "error: " + error : "graphObject: " + jsonObject) + "}";
    }
}
