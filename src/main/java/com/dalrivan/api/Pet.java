package com.dalrivan.api;

import c.c.b.e_2;
import c.c.b.g;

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
        g.b(action, "action");
        g.b(controller, "controller");
        g.b(key, "key");
        g.b(formato, "formato");
        g.b(lang, "lang");
        this.action = action;
        this.controller = controller;
        this.key = key;
        this.formato = formato;
        this.lang = lang;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public Pet(String action, String controller, String key, String formato, String lang, int mask, e_2 marker) {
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
        g.b(action, "<set-?>");
        this.action = action;
    }
}
