package es.lanriza.library

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Loads images no larger than needed.
 */
object BitmapLoader {
    /**
     * Decodes the image file subsampled by the largest power of two that keeps it at least
     * width x height, then scales it to exactly width x height. Throws IllegalArgumentException
     * when the file can't be decoded.
     */
    @JvmStatic
    fun decodeSampledBitmap(path: String?, width: Int, height: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2
            }
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        val decoded = BitmapFactory.decodeFile(path, options)
            ?: throw IllegalArgumentException("BitmapLoader: can't decode $path")
        if (width <= 0 || height <= 0 || (decoded.width == width && decoded.height == height)) return decoded
        val scaled = Bitmap.createScaledBitmap(decoded, width, height, true)
        if (scaled != decoded) decoded.recycle()
        return scaled
    }
}
