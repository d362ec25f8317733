// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount: the
// Google account a sign-in returns.
// Test hook: build one with the public constructor and put it in the sign-in result Intent under
// GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT; Auth.GoogleSignInApi.getSignInResultFromIntent returns it.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {

    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String email, String givenName, String familyName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /** Given and family name, as one string; null when both are null. */
    public String getDisplayName() {
        // Joins the given and family names here; in Play services the display name is a separate
        // profile field, so it can differ from this join.
        if (givenName == null && familyName == null) return null;
        if (givenName == null) return familyName;
        if (familyName == null) return givenName;
        return givenName + " " + familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(email);
        out.writeString(givenName);
        out.writeString(familyName);
        out.writeString(photoUrl == null ? null : photoUrl.toString());
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            String id = in.readString();
            String email = in.readString();
            String givenName = in.readString();
            String familyName = in.readString();
            String photo = in.readString();
            return new GoogleSignInAccount(id, email, givenName, familyName, photo == null ? null : Uri.parse(photo));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
