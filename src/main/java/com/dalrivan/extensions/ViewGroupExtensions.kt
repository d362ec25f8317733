package com.dalrivan.extensions

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import com.dalrivan.util.ViewUtils

/**
 * Inflates the layout with this ViewGroup as parent, not attached unless asked.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    ViewUtils.inflate(this, layoutId, attachToRoot)
