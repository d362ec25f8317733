package com.dalrivan.util

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the layout with this ViewGroup as parent, not attached unless asked (see
 * ViewUtils.inflate).
 */
fun ViewGroup.inflate2(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    ViewUtils.inflate(this, layoutId, attachToRoot)
