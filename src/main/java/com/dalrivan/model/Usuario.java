package com.dalrivan.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.a.a.t;
import com.makeramen.roundedimageview.c_2;
import com.dalrivan.R;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.db.models.UsuarioPerfil;

public final class Usuario {

    /**
     * Starts as an empty string, so getSecure returns non-null unless null is set explicitly.
     */
    private String secure ="";

    /**
     * Both objects are built once and returned by reference, so callers change this user's
     * settings in place.
     */
    private final UsuarioConfig config;
    private final UsuarioPerfil perfil;
    public Usuario()
    {
        // the bit masks select the default value for every parameter
        config = new UsuarioConfig(0,null,null,null,null,null,0,0,null,null,1023,null);
        perfil = new UsuarioPerfil(0,(byte)0,null,0,null,0,0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,0.0f,(byte)0,0,65535,null);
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
        // The avatar is loaded only when the profile has a non-empty image. Otherwise the bundled
        // default picture is shown.
        if (!TextUtils.isEmpty(this.perfil.getImagenAvatar())) {
            t.a(iv.getContext()).a(this.perfil.getImagenAvatar()).a(new c_2().a()).a().c().a(iv);
            t.a(iv.getContext()).a(this.perfil.getImagenAvatar()).a(iv);
        } else {
            iv.setImageResource(R.drawable.user_default);
        }
    }

}
