package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base of every request. action is the only mutable field, and the subclasses shown set it with
 * setAction after construction.
 */
public abstract class Pet {
    private String action;
    private final String controller;
    private final String key;
    private final String formato;
    private final String lang;

    public Pet() {
        // Mask 31 sets all five bits (1+2+4+8+16), so every field takes its default.
        this(null, null, null, null, null, 31, null);
    }

    public Pet(String action, String controller, String key, String formato, String lang) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(controller, "controller");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(formato, "formato");
        Intrinsics.checkParameterIsNotNull(lang, "lang");
        this.action = action;
        this.controller = controller;
        this.key = key;
        this.formato = formato;
        this.lang = lang;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public Pet(String action, String controller, String key, String formato, String lang, int mask, DefaultConstructorMarker marker) {
        if ((mask & 1) != 0) {
            // Subclasses call setAction after construction, replacing this empty value.
            action = "";
        }
        if ((mask & 2) != 0) {
            controller = "movil";
        }
        if ((mask & 4) != 0) {
            key = "YOUR_API_KEY";
        }
        if ((mask & 8) != 0) {
            formato = "json";
        }
        if ((mask & 16) != 0) {
            lang = "es";
        }
        this(action, controller, key, formato, lang);
    }

    public final String getAction() {
        return this.action;
    }

    public final String getController() {
        return this.controller;
    }

    public final String getFormato() {
        return this.formato;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLang() {
        return this.lang;
    }

    public final void setAction(String action) {
        Intrinsics.checkParameterIsNotNull(action, "<set-?>");
        this.action = action;
    }
}
