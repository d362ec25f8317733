// Hand-written stand-in for the kotlinx.android.synthetic properties of layout/configuracion_activity.xml
// (the kotlin-android-extensions plugin can't run with this Kotlin): only the views ConfiguracionActivity uses.
package kotlinx.android.synthetic.main.configuracion_activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.dalrivan.R

/**
 * Each read looks the view up again on the activity it is called on, so the content view must
 * already be set.
 */
val Activity.tvDatos: TextView get() = findViewById(R.id.tvDatos)
val Activity.etName: EditText get() = findViewById(R.id.etName)
val Activity.etSurname: EditText get() = findViewById(R.id.etSurname)
val Activity.etPhone: EditText get() = findViewById(R.id.etPhone)
val Activity.etNIF: EditText get() = findViewById(R.id.etNIF)
val Activity.etBirthYear: EditText get() = findViewById(R.id.etBirthYear)
/**
 * The spinners are declared as Spinner. A layout widget of another class under these ids makes the
 * read throw ClassCastException.
 */
val Activity.sSex: Spinner get() = findViewById(R.id.sSex)
val Activity.tvDireccion: TextView get() = findViewById(R.id.tvDireccion)
val Activity.etDireccion: EditText get() = findViewById(R.id.etDireccion)
val Activity.sProvincia: Spinner get() = findViewById(R.id.sProvincia)
val Activity.sMunicipio: Spinner get() = findViewById(R.id.sMunicipio)
val Activity.etZipCode: EditText get() = findViewById(R.id.etZipCode)
val Activity.tvIntereses: TextView get() = findViewById(R.id.tvIntereses)
/**
 * Other layouts' packages declare a recyclerView property with the same name. The import picks
 * which one a caller gets, and the lookup runs on whatever activity it is called on.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.bSave: Button get() = findViewById(R.id.bSave)
