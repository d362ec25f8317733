/*
 * Usuario holds a user's secure string together with a config object and a profile object, both
 * created once in the constructor. drawAvatar reads the profile's avatar address. When it has one,
 * Picasso loads it rounded and center-cropped to fit the view. Otherwise the bundled default user
 * drawable is shown.
 */
package com.dalrivan.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.dalrivan.R;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.db.models.UsuarioPerfil;

public final class Usuario {

    /**
     * Starts as an empty string rather than null, so getSecure returns "" until a value is set.
     */
    private String secure ="";

    /**
     * Final and built in the constructor, so the getters always return the same config and profile
     * instances and callers change them in place.
     */
    private final UsuarioConfig config;
    private final UsuarioPerfil perfil;
    public Usuario()
    {
        // every parameter takes its default value
        config = new UsuarioConfig();
        perfil = new UsuarioPerfil();
    }

    public String getSecure() {
        return secure;
    }

    public void setSecure(String secure)
    {
        this.secure=secure;
    }

    public UsuarioConfig getConfig() {
        return config;
    }

    public UsuarioPerfil getPerfil() {
        return perfil;
    }

    public void drawAvatar(ImageView iv)
    {
        // An avatar address that is null or "" falls back to the default drawable.
        if (!TextUtils.isEmpty(this.perfil.getImagenAvatar())) {
            // fit() makes Picasso wait until the ImageView has been measured before resizing, and
            // centerCrop then fills that size before the rounding transformation is applied.
            Picasso.with(iv.getContext()).load(this.perfil.getImagenAvatar()).transform(new RoundedTransformationBuilder().build()).fit().centerCrop().into(iv);
        } else {
            iv.setImageResource(R.drawable.user_default);
        }
    }

}
