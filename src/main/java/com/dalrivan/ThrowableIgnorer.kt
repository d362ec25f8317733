package com.dalrivan

import io.reactivex.functions.Consumer

/** Error handler that ignores the error. */
internal object ThrowableIgnorer : Consumer<Throwable> {
    /**
     * Nothing is logged or rethrown, so failures pass silently.
     */
    override fun accept(t: Throwable) {
    }
}
