// Hand-written stand-in for the kotlinx.android.synthetic properties of layout/activity_main.xml
// (the kotlin-android-extensions plugin can't run with this Kotlin): only the views ActivityMain uses.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import com.dalrivan.R

/**
 * Every read calls findViewById on the activity again, walking its view tree each time. Views are
 * found only once setContentView has set the layout.
 */
val Activity.search: View get() = findViewById(R.id.search)
/**
 * The declared type picks the cast. If the layout's view with this id is of another class, reading
 * the property throws ClassCastException.
 */
val Activity.ibSearchClose: ImageButton get() = findViewById(R.id.ibSearchClose)
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
val Activity.ivSearchFull: ImageView get() = findViewById(R.id.ivSearchFull)
val Activity.bSearchOfertas: Button get() = findViewById(R.id.bSearchOfertas)
val Activity.bSearchComercios: Button get() = findViewById(R.id.bSearchComercios)
/**
 * The four search lists use separate ids. findViewById returns the first match, so each id must be
 * unique in the layout.
 */
val Activity.rvSearchOfertas: RecyclerView get() = findViewById(R.id.rvSearchOfertas)
val Activity.rvSearchComercios: RecyclerView get() = findViewById(R.id.rvSearchComercios)
val Activity.rvSearchOfertasFull: RecyclerView get() = findViewById(R.id.rvSearchOfertasFull)
val Activity.rvSearchComerciosFull: RecyclerView get() = findViewById(R.id.rvSearchComerciosFull)
val Activity.bPieInicio: Button get() = findViewById(R.id.bPieInicio)
val Activity.bPieComercios: Button get() = findViewById(R.id.bPieComercios)
val Activity.bPieBuzon: Button get() = findViewById(R.id.bPieBuzon)
val Activity.bPieMenu: Button get() = findViewById(R.id.bPieMenu)
