package es.lanriza.library.utils

import android.app.Activity
import android.graphics.Point

/** The size of the activity's display in pixels (x = width, y = height). */
fun getScreenSize(activity: Activity): Point = es.lanriza.library.ScreenUtils.getScreenSize(activity)
