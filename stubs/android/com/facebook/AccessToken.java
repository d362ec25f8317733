// Stand-in for the Facebook SDK's com.facebook.AccessToken: the token of the Facebook user signed in
// to the app (getCurrentAccessToken), with the permissions the user granted.
// Test hooks: the public constructor, whose profile is the user's data as the Graph API serves it for
// /me (first_name, last_name, email, gender, cover, ...; see GraphRequest), and
// setCurrentAccessToken. To have the user sign in through the login screen, give the token to
// LoginManager.setAccountForLogin.
package com.facebook;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final JSONObject profile;

    public AccessToken(String accessToken, String applicationId, String userId, Collection<String> permissions,
                       Collection<String> declinedPermissions, JSONObject profile) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions == null ? Collections.<String>emptySet() : permissions));
        this.declinedPermissions = Collections.unmodifiableSet(new LinkedHashSet<>(declinedPermissions == null ? Collections.<String>emptySet() : declinedPermissions));
        this.profile = profile == null ? new JSONObject() : profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }

    /** Stand-in only: the user's Graph API profile (see GraphRequest.newMeRequest). */
    public JSONObject getGraphProfile() {
        return profile;
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED permissions:" + permissions + "}";
    }
}
