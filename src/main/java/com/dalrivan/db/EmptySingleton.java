/*
 * A stateless singleton: the static initializer creates it and the constructor publishes it in
 * INSTANCE.
 */
package com.dalrivan.db;

public final class EmptySingleton {


    public static EmptySingleton INSTANCE;

    static {
        new EmptySingleton();
    }

    private EmptySingleton() {
        INSTANCE = this;
    }
}
