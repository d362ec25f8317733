// Hand-written stand-in for the kotlin-android-extensions synthetic views of layout activity_collapse_icon_right
// (res/layout/activity_collapse_icon_right.xml), as ConversacionesActivity uses them: only the views used, with the types used.
package kotlinx.android.synthetic.main.activity_collapse_icon_right

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.dalrivan.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
