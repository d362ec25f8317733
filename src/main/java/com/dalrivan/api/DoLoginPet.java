/*
 * Email-and-password login request tagged "doLogin". Both values must be non-null, are checked
 * before the action is set, and cannot change after construction.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class DoLoginPet extends Pet {
    private final String email;

    public final String getEmail() {
        return this.email;
    }

    private final String password;

    public final String getPassword() {
        return this.password;
    }

    public DoLoginPet(String email, String password) {
        super();
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(password, "password");
        this.email = email;
        this.password = password;
        setAction("doLogin");
    }
}
