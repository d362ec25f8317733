/*
 * Shows the current user's profile from MiUsuario in an editable form, with spinners for sex,
 * province and municipality and a list of sectors read from the local database with a selected
 * flag each. Picking a province rebuilds the municipality spinner from that province's
 * municipalities. On save, saveForm checks the fields in a fixed order and stops at the first
 * failure; if all pass, sendConfiguracion sends the general data and the sector preferences as two
 * parallel requests. Both requests report to the CounterView counter through count, total and
 * message, and onAllLoaded then shows the error or confirms and closes.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import com.dalrivan.adapter.ConfiguracionSectorAdapter
import com.dalrivan.adapter.ConfiguracionSectorAdapter.SectorPreference
import com.dalrivan.adapter.MunicipioAdapter
import com.dalrivan.adapter.ProvinciaAdapter
import com.dalrivan.adapter.SexAdapter
import com.dalrivan.adapter.SexAdapter.Sex
import com.dalrivan.api.RequestsManager
import com.dalrivan.api.Res
import com.dalrivan.api.SetConfigGeneralPet
import com.dalrivan.api.SetUsuarioPreferenciaSectoresPet
import com.dalrivan.db.models.Municipio
import com.dalrivan.db.models.Provincia
import com.dalrivan.db.models.Sector
import com.dalrivan.db.models.Sector_Table
import com.dalrivan.model.MiUsuario
import com.raizlabs.android.dbflow.sql.language.SQLite
import es.lanriza.library.DateUtils
import es.lanriza.library.DialogUtils
import es.lanriza.library.FontUtils
import es.lanriza.library.KeyboardUtils
import es.lanriza.library.Validator
import es.lanriza.library.network.NetworkChecker
import kotlinx.android.synthetic.main.configuracion_activity.*
import java.text.SimpleDateFormat
import java.util.Date

class ConfiguracionActivity : BaseActivity(), AdapterView.OnItemSelectedListener, CounterView
{
    // Held here but read and set through CounterView's getter and setter, so showProgress and the
    // loading logic can reach the dialog.
    private var progressDialog: ProgressDialog? = null
    override fun getProgressDialog() = progressDialog
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }
    private var count = 0
    // Starts at 2 to match the two requests in sendConfiguracion, which also resets it before each
    // send.
    private var total = 2
    override fun getCount() = count
    override fun setCount(count: Int) { this.count = count }
    override fun getTotal() = total
    override fun setTotal(total: Int) { this.total = total }
    // Holds the error text passed to appendMessage, and null when the last round had none. Other
    // classes can read it, but only this class can change it.
    var message: String? = null
        private set

    // Each request subscription is added here and exposed through getDisposables.
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    override fun getDisposables() = disposables

    // Fills the base class's layout settings when the object is constructed, before any lifecycle
    // method runs.
    init {
        layoutRes = R.layout.configuracion_activity
        toolbarTitle = ""
        backdropHeight = R.dimen.detail_backdrop_height_min
        iconRes = R.drawable.ic_menu_opciones_configuracion
        spanCount = 1
    }

    // Lists every Sector row in ascending order of nombre, mapped straight into SectorPreference
    // items, so each row gets the selection flag that saveForm reads later.
    override fun setupAdapter() {
        val items = SQLite.select()
                .from(Sector::class.java)
                .orderBy(Sector_Table.nombre.withTable(), true)
                .queryCustomList(ConfiguracionSectorAdapter.SectorPreference::class.java)

        val adapter = ConfiguracionSectorAdapter(items, null)
        recyclerView.adapter = adapter
    }

    override fun loadData(loaded: Boolean) = Unit

    // titleText and subtitle are set before super.onCreate so they already hold their values when
    // the base class's onCreate runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        titleText = getString(R.string.configuracion_title)
        subtitle = getString(R.string.configuracion_subtitle)

        super.onCreate(savedInstanceState)

        FontUtils.setFont(tvDatos, "GothamBook.otf")

        FontUtils.setFont(etName, "GothamBook.otf")
        etName.setText(MiUsuario.usuario.config.nombre)

        FontUtils.setFont(etSurname, "GothamBook.otf")
        etSurname.setText(MiUsuario.usuario.config.apellidos)

        FontUtils.setFont(etPhone, "GothamBook.otf")
        etPhone.setText(MiUsuario.usuario.config.telefono)

        FontUtils.setFont(etNIF, "GothamBook.otf")
        etNIF.setText(MiUsuario.usuario.perfil.dni)

        FontUtils.setFont(etBirthYear, "GothamBook.otf")
        etBirthYear.setText(MiUsuario.usuario.config.fechaNacimiento)

        val sex = SexAdapter(this@ConfiguracionActivity, android.R.layout.simple_spinner_item, Sex.buildSexList(this@ConfiguracionActivity, true), FontUtils.createTypeface(this@ConfiguracionActivity, "GothamBook.otf"), R.color.gris_menu, etZipCode.currentHintTextColor, Gravity.LEFT, 14)
        sex.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sSex.adapter = sex
        // Restores the saved sex by looking up its position from the id stored in the user's
        // config.
        sSex.setSelection(sex.getPositionBySexId(MiUsuario.usuario.config.sexo))

        FontUtils.setFont(tvDireccion, "GothamBook.otf")
        FontUtils.setFont(etDireccion, "GothamBook.otf")
        etDireccion.setText(MiUsuario.usuario.config.direccion)

        val provincia = ProvinciaAdapter(this@ConfiguracionActivity, android.R.layout.simple_spinner_item, Provincia.get(getString(R.string.configuracion_province_select)), FontUtils.createTypeface(this@ConfiguracionActivity, "GothamBook.otf"), R.color.gris_menu, etZipCode.currentHintTextColor, Gravity.LEFT, 14)
        provincia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sProvincia.adapter = provincia
        // The listener is registered before setSelection, so choosing the saved province also
        // reaches onItemSelected and fills the municipality spinner.
        sProvincia.setOnItemSelectedListener(this@ConfiguracionActivity)
        sProvincia.setSelection(provincia.getPositionById(MiUsuario.usuario.config.provincia))

        FontUtils.setFont(etZipCode, "GothamBook.otf")
        etZipCode.setText(MiUsuario.usuario.config.cp)

        FontUtils.setFont(tvIntereses, "GothamBook.otf")

        bSave.setOnClickListener { saveForm() }
    }

    // Each time a province is picked, a new municipality adapter is built for that province's id,
    // and the user's saved municipality is selected if findPosition locates it.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val provinciaId = (sProvincia.adapter.getItem(position) as Provincia).id_provincia

        val municipio = MunicipioAdapter(this@ConfiguracionActivity, android.R.layout.simple_spinner_item, Municipio.get(provinciaId, getString(R.string.configuracion_municipality_select)), FontUtils.createTypeface(this@ConfiguracionActivity, "GothamBook.otf"), R.color.gris_menu, etZipCode.currentHintTextColor, Gravity.LEFT, 14)
        municipio.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sMunicipio.adapter = municipio
        sMunicipio.setSelection(municipio.findPosition(MiUsuario.usuario.config.municipio))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    // Clears the errors left by the last attempt and then reads every value. Each check below is
    // guarded by !cancel, so only the first failing field gets an error message and focus.
    private fun saveForm() {
        etName.error = null
        etSurname.error = null
        etPhone.error = null
        etNIF.error = null
        etBirthYear.error = null
        etDireccion.error = null
        etZipCode.error = null

        val sectores = ArrayList<Sector>()

        // The predicate trims spaces and every control character at or below U+0020 from both
        // ends.
        val nombre = etName.text.toString().trim { it <= ' ' }
        val apellidos = etSurname.text.toString().trim { it <= ' ' }
        val telefono = etPhone.text.toString().trim { it <= ' ' }
        val nif = etNIF.text.toString().trim { it <= ' ' }
        // A blank or non-numeric year gives null, so fechaNacimientoDate stays null and the
        // birth-year check fails.
        val year = etBirthYear.text.toString().toIntOrNull()

        var fechaNacimiento: String? = null
        var fechaNacimientoDate: Date? = null
        if (year != null) {
            // The date is pinned to 1 January. For example, an entry of 1990 becomes "01/01/1990",
            // parsed as midnight on 1 January 1990.
            fechaNacimiento = "01/01/" + year
            val fecha = SimpleDateFormat("dd/MM/yyyy")
            fechaNacimientoDate = fecha.parse(fechaNacimiento)
        }

        val sexo = (sSex.selectedItem as Sex?)?.id_sex


        val direccion = etDireccion.text.toString().trim { it <= ' ' }
        val provincia = (sProvincia.selectedItem as Provincia?)?.id_provincia
        val cp = etZipCode.text.toString().toIntOrNull()
        val municipio = (sMunicipio.selectedItem as Municipio?)?.id_municipio

        var cancel = false
        var focusView: View? = null

        // Check for a valid name.
        if (TextUtils.isEmpty(nombre)) {
            etName.error = getString(R.string.login_error_name_void)
            focusView = etName
            cancel = true
        }

        if (!cancel && TextUtils.isEmpty(apellidos)) {
            etSurname.error = getString(R.string.login_error_surname_void)
            focusView = etSurname
            cancel = true
        }

        // The phone is optional, but when given it must be exactly 9 characters long. "61234567"
        // (8 characters) is rejected.
        if (!cancel && !TextUtils.isEmpty(telefono) && telefono.length != 9) {
            etPhone.error = getString(R.string.configuracion_datos_telefono_invalid)
            focusView = etPhone
            cancel = true
        }

        // The NIF is optional. When given, it passes if any one of the CIF, NIF or NIE validators
        // accepts it.
        if (!cancel && !TextUtils.isEmpty(nif))
            if (!cancel && (!Validator.isValidCif(nif)) && (!Validator.isValidNif(nif)) && (!Validator.isValidNie(nif))) {
                etNIF.error = getString(R.string.configuracion_datos_nif_invalid)
                focusView = etNIF
                cancel = true
            }

        if (!cancel)
            if (fechaNacimientoDate == null) {
                etBirthYear.error = getString(R.string.register_with_email_error_birthyear_void)
                focusView = etBirthYear
                cancel = true
            } else {
                // The age is counted in full years from 1 January of the entered year to now, and
                // it must fall between 18 and 100 inclusive to pass.
                val years = DateUtils.getFullYearsBetween(fechaNacimientoDate, Date())
                if (!cancel && years > 100) {
                    etBirthYear.error = getString(R.string.register_with_email_error_birthyear_old)
                    focusView = etBirthYear
                    cancel = true
                } else
                    if (!cancel && years < 18) {
                        etBirthYear.error = getString(R.string.register_with_email_error_birthyear_18)
                        focusView = etBirthYear
                        cancel = true
                    }
            }

        if (!cancel)
            // A null or empty sex id blocks the save. Only a toast is shown, because there is no
            // text field to mark or focus.
            if (TextUtils.isEmpty(sexo)) {
                DialogUtils.showToast(this, R.string.login_error_sex_void, false)
                cancel = true
            }

        if (!cancel)
            // The zip code is required and must be in the range 1000 to 99999. "08001" parses to
            // 8001 and passes, while "999" fails. Leading zeros are dropped because cp is sent as
            // an Int.
            if (cp == null) {
                etZipCode.error = getString(R.string.register_with_email_error_zipcode_void)
                focusView = etZipCode
                cancel = true
            } else
                if (!cancel && (cp < 1000 || cp > 99999)) {
                    etZipCode.error = getString(R.string.register_with_email_error_zipcode_invalid)
                    focusView = etZipCode
                    cancel = true
                }


        if (!cancel) {
            val adapter = recyclerView.adapter as ConfiguracionSectorAdapter
            for (item in adapter.getItems()) {
                // The cast relies on the adapter holding only SectorPreference items, as built in
                // setupAdapter.
                val sector = item as SectorPreference
                // Each sector is sent with its id and its selection flag as a byte, 1 for selected
                // and 0 otherwise, so sectors the user has not selected are sent as well.
                sectores.add(Sector(sector.id, null, null, 0.toByte(), (if (sector.isSelected) 1 else 0).toByte(), ArrayList()))
            }

        }

        // Moves focus to the first field that failed. When the sex check is the one that failed,
        // focusView is null and focus stays where it is.
        if (cancel && focusView != null) {
            focusView.requestFocus()
        }

        if (!cancel) {
            sendConfiguracion(SetConfigGeneralPet(nombre, apellidos, telefono, nif, fechaNacimiento, sexo, direccion, provincia, cp, municipio), SetUsuarioPreferenciaSectoresPet(sectores))
        }
    }

    // Hides the keyboard and, with no connection, shows an info dialog and returns before any
    // progress or counter state changes.
    private fun sendConfiguracion(petConfigGeneral: SetConfigGeneralPet, petSectores: SetUsuarioPreferenciaSectoresPet) {
        KeyboardUtils.hideKeyboard(etName)
        if (!NetworkChecker.isConnected(this, 0)) {
            DialogUtils.showDialog(this, R.string.dlg_info_title, R.string.connection_needed, R.string.dlg_accept, true)
            return
        }

        showProgress(this)
        // Two requests are sent, and each calls onItemLoaded exactly once, either on success or
        // with its error message. The counter therefore starts from zero out of two before both go
        // out.
        count = 0
        total = 2
        // Clears the message from an earlier attempt, so onAllLoaded reports only errors from this
        // round.
        appendMessage(null)

        // The work runs on the IO scheduler, and results arrive on the main thread, so
        // onItemLoaded and any dialogs it triggers touch views from the UI thread.
        val configRequest = RequestsManager().setConfigGeneral(
                petConfigGeneral).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<Res> { res ->
                    onItemLoaded()
                }) { t -> onItemLoaded(t.message) }
        disposables.add(configRequest)
        val sectoresRequest = RequestsManager().setUsuarioPreferenciaSectores(
                petSectores).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<Res> { res ->
                    onItemLoaded()
                }) { t -> onItemLoaded(t.message) }
        disposables.add(sectoresRequest)

    }

    // Replaces rather than adds to the stored text, so if both requests fail, only the error
    // delivered last is shown.
    override fun appendMessage(textMessage: String?) {
        message = textMessage
    }

    // The qualified super runs CounterView's own onAllLoaded first. Then, on an error, a dialog is
    // shown and the form stays open for another try. Otherwise a success toast is shown and the
    // activity finishes.
    override fun onAllLoaded() {
        super<CounterView>.onAllLoaded()
        if (message != null) {
            DialogUtils.showDialog(this, R.string.dlg_info_title, message, R.string.dlg_accept, true)
        } else {
            DialogUtils.showToast(this, R.string.configuracion_save_ok, false)
            finish()
        }
    }

    companion object
}
