// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions:
// what a Google sign-in asks for (id, email, profile).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInOptions implements Api.ApiOptions.Optional {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestId().requestProfile().build();

    private final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
    }

    /** The requested scopes: "openid", "email", "profile". */
    public Set<String> getScopes() {
        return scopes;
    }

    /**
     * Offers only the id, email and profile requests, without the Play services methods for ID
     * tokens, server auth codes or extra scopes.
     */
    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        public Builder requestId() {
            scopes.add("openid");
            return this;
        }

        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public Builder requestProfile() {
            scopes.add("profile");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
