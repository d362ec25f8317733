// Hand-written stand-in for the kotlinx.android.synthetic properties of layout/crop_activity.xml
// (the kotlin-android-extensions plugin can't run with this Kotlin): only the views CropActivity uses.
package kotlinx.android.synthetic.main.crop_activity

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import com.theartofdev.edmodo.cropper.CropImageView
import com.dalrivan.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.cropImageView: CropImageView get() = findViewById(R.id.cropImageView)
val Activity.bSave: View get() = findViewById(R.id.bSave)
