package es.lanriza.library

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Picture files: where they go, how picked images reach a file, and writing images out.
 */
object ImageFiles {
    /** An intent that lets the user pick an image (wrap it in a chooser). */
    @JvmStatic
    fun createImagePickIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }

    /**
     * The file system path behind a picked image: the path of a file:// Uri, or the DATA column
     * of a content:// Uri when the provider has one; null otherwise.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getRealPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Copies the content behind the Uri into the file. Returns the file, or null when there is no
     * file or the content can't be read or written (a partial file is deleted).
     */
    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri?, file: File?): File? {
        if (uri == null || file == null) return null
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { writeToFile(file, null, it, null, 100, null) }
            file
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    /**
     * A file for a picture named fileName: in the shared Pictures folder when publicDirectory is
     * true, otherwise in the app's own Pictures folder; uniqueName puts a time stamp before the
     * name. The folder is created; the file is not.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getPictureFile(context: Context, publicDirectory: Boolean, uniqueName: Boolean, fileName: String): File {
        val dir = if (publicDirectory) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        else context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val name = if (uniqueName) SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.US).format(Date()) + fileName else fileName
        return File(dir, name)
    }

    /**
     * Writes one content to the file, replacing it: the bytes, else the stream, else the bitmap
     * (JPEG at the given quality when the name ends in .jpg or .jpeg, PNG otherwise). On failure
     * throws an IOException with errorMessage (or the cause's message when it is null).
     */
    @JvmStatic
    fun writeToFile(file: File, data: ByteArray?, input: InputStream?, bitmap: Bitmap?, quality: Int, errorMessage: String?) {
        try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { out ->
                when {
                    data != null -> out.write(data)
                    input != null -> input.copyTo(out)
                    bitmap != null -> {
                        val name = file.name.lowercase(Locale.US)
                        val format = if (name.endsWith(".jpg") || name.endsWith(".jpeg")) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
                        if (!bitmap.compress(format, quality, out)) throw IOException("Bitmap.compress failed")
                    }
                    else -> throw IOException("nothing to write")
                }
            }
        } catch (e: IOException) {
            throw IOException(errorMessage ?: e.message, e)
        }
    }
}
