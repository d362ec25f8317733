// Hand-written stand-in for the kotlin-android-extensions synthetic views of layout sector_activity
// (res/layout/sector_activity.xml), as SectorActivity uses them: only the views used, with the types used.
package kotlinx.android.synthetic.main.sector_activity

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.dalrivan.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
