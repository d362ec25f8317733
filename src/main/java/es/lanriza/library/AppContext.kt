package es.lanriza.library

import android.content.Context

/**
 * Holds the application Context for code that has none at hand. The application sets it first
 * thing in onCreate.
 */
object AppContext {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun setContext(context: Context?) {
        appContext = context?.applicationContext ?: context
    }

    /** The application Context, or null before setContext. */
    @JvmStatic
    fun getContext(): Context? = appContext
}
