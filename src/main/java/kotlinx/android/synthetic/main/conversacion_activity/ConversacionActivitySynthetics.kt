// Hand-written stand-in for the kotlin-android-extensions synthetic views of layout conversacion_activity
// (res/layout/conversacion_activity.xml), as ConversacionActivity uses them: only the views used, with the types used.
package kotlinx.android.synthetic.main.conversacion_activity

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import com.dalrivan.R

val Activity.ivShop: ImageView get() = findViewById(R.id.ivShop)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Activity.etComment: EditText get() = findViewById(R.id.etComment)
