/*
 * Base of every request, holding the action plus fixed controller, key, format and language
 * values. Subclasses call the no-argument constructor and then setAction, so action is the only
 * part that differs between requests.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public abstract class Pet {
    /**
     * The only mutable field; it starts empty, and each concrete request assigns it with setAction
     * in its constructor.
     */
    private String action;
    private final String controller;
    private final String key;
    private final String formato;
    private final String lang;

    public Pet() {
        // The action stays empty until the subclass calls setAction.
        this("", "movil", "YOUR_API_KEY", "json", "es");
    }

    /**
     * Every argument is null-checked, so every request has non-null action, controller, key,
     * formato and lang.
     */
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

    /**
     * Rejects null, which keeps action non-null after construction.
     */
    public final void setAction(String action) {
        Intrinsics.checkParameterIsNotNull(action, "<set-?>");
        this.action = action;
    }
}
