/*
 * Lets the user crop an image file to a fixed aspect ratio, rotate it from the menu and save the
 * crop. setupViews reads the extras written by createIntent and measures the file without decoding
 * it. It loads a downsampled bitmap when the image is larger than the screen, then configures
 * cropImageView. saveCroppedImage writes the cropped bitmap to a file and returns its path to the
 * caller under "filePath" with RESULT_OK.
 */
package com.dalrivan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import es.lanriza.library.BitmapLoader
import es.lanriza.library.ImageFiles
import es.lanriza.library.ScreenUtils
import kotlinx.android.synthetic.main.crop_activity.*

class CropActivity : BaseHeaderActivity() {

    // Read from the intent in setupViews and used again when saving.
    private var aspectRatioX: Int = 0
    private var aspectRatioY: Int = 0
    private var tipoCampania: Int = 0

    override fun setupViews() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.crop_title)

        val bundle = intent.extras
        val inputFilePath = bundle.getString("fileName", null)
        // Missing extras default to a 1:1 crop.
        aspectRatioX = bundle.getInt("aspectRatioX", 1)
        aspectRatioY = bundle.getInt("aspectRatioY", 1)
        tipoCampania = bundle.getInt("tipo_campania", 0)
        val shape = bundle.getInt("shape", 0)

        // Leo las características de la imagen original, sin cargarla en memoria
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(inputFilePath, options)
        val origHeight = options.outHeight.toDouble()
        val origWidth = options.outWidth.toDouble()
        val type = options.outMimeType
        // Cojo el ancho y alto de pantalla
        val screenSize = ScreenUtils.getScreenSize(this)
        // Si la imagen es más grande que la pantalla la cargo escalada
        val bitmap: Bitmap
        // The scale is the smaller of the two fit ratios. Example: a 4000x3000 image on a
        // 1080x1920 screen gives 1920/3000 = 0.64 and 1080/4000 = 0.27. The minimum is 0.27, so
        // the target is 1080x810.
        if (origHeight > screenSize.y || origWidth > screenSize.x) {
            // Height and width values of the compressed image
            val ratio = Math.min(if (origHeight > screenSize.y) screenSize.y / origHeight else 1.0, if (origWidth > screenSize.x) screenSize.x / origWidth else 1.0)
            val width = Math.round(ratio * origWidth).toInt()
            val height = Math.round(ratio * origHeight).toInt()
            bitmap = BitmapLoader.decodeSampledBitmap(inputFilePath, width, height)
        }
        else {
            // The image already fits the screen, so it is decoded at full size.
            bitmap = BitmapFactory.decodeFile(inputFilePath)
        }



        cropImageView.setAspectRatio(aspectRatioX, aspectRatioY)
        // Fixing the ratio keeps the crop frame at aspectRatioX:aspectRatioY while the user
        // resizes it.
        cropImageView.setFixedAspectRatio(true)
        cropImageView.setImageBitmap(bitmap)

        bSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                saveCroppedImage()
            }
        })
    }

    fun saveCroppedImage() {
        // Any exception while cropping or writing is only printed. The activity then stays open
        // with no result set.
        try {
            val bitmap = cropImageView.croppedImage
            val finalBitmap = Bitmap.createScaledBitmap(bitmap, aspectRatioX, aspectRatioY, true)
            // A non-temporary name resolves to profile_crop.jpg.
            val file = ImageFiles.getPictureFile(this, false, false, buildFileName(tipoCampania, false))
            ImageFiles.writeToFile(file, null, null, finalBitmap, 100, getString(R.string.crop_ko))
            val intent = Intent()
            intent.putExtra("filePath", file.absolutePath)
            // The caller reads the saved file's path from the "filePath" extra.
            setResult(RESULT_OK, intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // layoutId must be set before super.onCreate.
        layoutId = R.layout.crop_activity
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_crop_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The two rotate actions turn the image 90 degrees left or right. Other items go to the
        // superclass.
        return when (item.itemId) {
            R.id.action_rotate_crop_left -> {
                cropImageView.rotateImage(-90)
                true
            }
            R.id.action_rotate_crop_right -> {
                cropImageView.rotateImage(90)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }


    companion object Navigator {
        val defaultCampaignType = 0

        var outputWidth = 150
        var outputHeight = 150

        /**
         * The extra keys here must match the ones setupViews reads.
         */
        fun createIntent(context: Context, inputFilePath: String, aspectRatioX: Int, aspectRatioY: Int, tipo_campania: Int, shape: Int): Intent {
            val intent = Intent(context, CropActivity::class.java)
            intent.putExtra("fileName", inputFilePath)
            intent.putExtra("aspectRatioX", aspectRatioX)
            intent.putExtra("aspectRatioY", aspectRatioY)
            intent.putExtra("tipo_campania", tipo_campania)
            intent.putExtra("shape", shape)
            return intent
        }

        fun buildFileName(tipo_campania: Int, isTmpFile: Boolean): String {
            // With isTmpFile true the name is "profile_tmp_crop.jpg"; with false it is
            // "profile_crop.jpg".
            return "profile" + (if (isTmpFile) "_tmp" else "") + "_crop.jpg"
        }
    }
}
