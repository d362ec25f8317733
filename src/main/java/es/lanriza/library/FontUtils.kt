package es.lanriza.library

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * Typefaces from the app's assets, under "fonts/<name>" (e.g. "fonts/GothamBook.otf"). Each font
 * is read from the assets once and cached.
 */
object FontUtils {

    private val cache = HashMap<String, Typeface>()

    /**
     * The typeface of the asset "fonts/<fontName>", cached by name.
     */
    @JvmStatic
    fun createTypeface(context: Context, fontName: String): Typeface {
        synchronized(cache) {
            return cache.getOrPut(fontName) { Typeface.createFromAsset(context.applicationContext.assets, "fonts/$fontName") }
        }
    }

    /**
     * Sets the font on a TextView (or Button, EditText...). A null view is left alone.
     */
    @JvmStatic
    fun setFont(textView: TextView?, fontName: String) {
        if (textView == null) return
        textView.typeface = createTypeface(textView.context, fontName)
    }
}
