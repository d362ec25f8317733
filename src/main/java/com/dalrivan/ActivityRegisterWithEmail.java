/*
 * Collects name, surname, email, password, zip code, sex and birth year, checks them one at a
 * time, and sends one registration request through the inherited doRegistro only when every check
 * passes. Both the register button and the editor action of the birth year field lead to
 * attemptRegister. The first check that fails marks its field with an error and sets it to receive
 * focus. The cancel flag then skips every later check, so only one error shows at a time. The sex
 * spinner is filled by SexAdapter, and all views are reached through the cached findView.
 */
package com.dalrivan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrivan.adapter.SexAdapter;
import com.dalrivan.api.DoRegistroPet;
import com.dalrivan.ResourceIds.Ids;

import es.lanriza.library.DateUtils;
import es.lanriza.library.DialogUtils;
import es.lanriza.library.FontUtils;
import es.lanriza.library.Validator;

import kotlin.text.StringsKt;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Registration form. attemptRegister checks every field in a fixed order and sends a single request only
 * when all of them pass.
 */
public final class ActivityRegisterWithEmail extends ActivityLogin {

    private HashMap views;
    private final String tag = ActivityLogin.class.getSimpleName();

    /**
     * The id-keyed cache behaves the same way as the other screens: a null lookup is not kept and
     * is retried on the next call.
     */
    @Override
    public View findView(int id) {
        if (views == null) {
            views = new HashMap<>();
        }
        View view = (View) views.get(id);
        if (view == null) {
            view = findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @Override
    protected String getTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must precede super.onCreate so that the findView calls below find the views of the
        // registration form.
        setLayoutId(R.layout.activity_register_with_email);
        super.onCreate(savedInstanceState);
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvRegister), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((EditText) findView(Ids.etName), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((EditText) findView(Ids.etSurname), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((EditText) findView(Ids.etEmail), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((EditText) findView(Ids.etPassword), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((EditText) findView(Ids.etZipCode), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((EditText) findView(Ids.etBirthYear), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvAccept), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((Button) findView(Ids.bRegisterWithEmail), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvRegistered), "GothamBook.otf");

        // The adapter uses the same font file as the text fields, and one of its colours is read
        // at runtime from the zip code field's hint colour, so the spinner stays matched to the
        // form.
        SexAdapter myAdapter = new SexAdapter(this, android.R.layout.simple_spinner_item,
                SexAdapter.Sex.Companion.buildSexList(this, true),
                FontUtils.INSTANCE.createTypeface(this, "GothamBook.otf"),
                android.R.color.white, ((EditText) findView(Ids.etZipCode)).getCurrentHintTextColor(),
                Gravity.CENTER, 18);
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findView(Ids.sSex)).setAdapter(myAdapter);
        ((EditText) findView(Ids.etBirthYear)).setOnEditorActionListener(this);

        findView(Ids.tvAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAcceptUrl();
            }
        });
        findView(Ids.bRegisterWithEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRegister();
            }
        });
        findView(Ids.tvRegistered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Errors from the previous attempt are cleared first, so only the result of this attempt is
     * shown.
     */
    private void attemptRegister() {
        // Errores visuales
        ((EditText) findView(Ids.etName)).setError(null);
        ((EditText) findView(Ids.etSurname)).setError(null);
        ((EditText) findView(Ids.etEmail)).setError(null);
        ((EditText) findView(Ids.etPassword)).setError(null);
        ((EditText) findView(Ids.etZipCode)).setError(null);
        ((EditText) findView(Ids.etBirthYear)).setError(null);
        ((TextView) findView(Ids.tvAccept)).setError(null);

        // The text fields are trimmed, so a field of only spaces counts as empty. Zip code and
        // birth year are not trimmed: toIntOrNull gives null for blank, non-numeric or
        // out-of-int-range text, so " 28001" with a leading space is reported as empty.
        String name = ((EditText) findView(Ids.etName)).getText().toString().trim();
        String surname = ((EditText) findView(Ids.etSurname)).getText().toString().trim();
        String user = ((EditText) findView(Ids.etEmail)).getText().toString().trim();
        String password = ((EditText) findView(Ids.etPassword)).getText().toString().trim();
        Integer zipCode = StringsKt.toIntOrNull(((EditText) findView(Ids.etZipCode)).getText().toString());
        SexAdapter.Sex sex = (SexAdapter.Sex) ((Spinner) findView(Ids.sSex)).getSelectedItem();
        // If nothing is selected, sexId stays null and the sex check treats it as empty.
        String sexId = sex != null ? sex.getId_sex() : null;
        Integer birthYear = StringsKt.toIntOrNull(((EditText) findView(Ids.etBirthYear)).getText().toString());

        // Fecha de nacimiento
        String sBirthDate = null;
        Date birthDate = null;
        // The year is turned into 1 January of that year. For example, 1990 becomes "01/01/1990",
        // which is parsed to a Date for the age check, while the string itself is what gets sent.
        if (birthYear != null) {
            sBirthDate = "01/01/" + birthYear;
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                birthDate = format.parse(sBirthDate);
            } catch (ParseException e) {
                // Rethrown unchecked, so attemptRegister does not have to declare ParseException.
                throw sneakyThrow(e);
            }
        }

        // Validación de campos
        boolean cancel = false;
        // This stays null when only the sex check fails, because that check shows a dialog instead
        // of marking a field.
        View focusView = null;

        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            ((EditText) findView(Ids.etName)).setError(getString(R.string.login_error_name_void));
            focusView = findView(Ids.etName);
            cancel = true;
        }
        // Check for a valid surname.
        if (!cancel && TextUtils.isEmpty(surname)) {
            ((EditText) findView(Ids.etSurname)).setError(getString(R.string.login_error_surname_void));
            focusView = findView(Ids.etSurname);
            cancel = true;
        }
        // Check for a valid user.
        if (!cancel && TextUtils.isEmpty(user)) {
            ((EditText) findView(Ids.etEmail)).setError(getString(R.string.login_error_user_void));
            focusView = findView(Ids.etEmail);
            cancel = true;
        }
        // Check for a valid email.
        if (!cancel && !Validator.INSTANCE.isValidEmail(user)) {
            ((EditText) findView(Ids.etEmail)).setError(getString(R.string.login_error_email_invalid));
            focusView = findView(Ids.etEmail);
            cancel = true;
        }
        // Check for a valid password.
        if (!cancel && TextUtils.isEmpty(password)) {
            ((EditText) findView(Ids.etPassword)).setError(getString(R.string.login_error_pass_void));
            focusView = findView(Ids.etPassword);
            cancel = true;
        }
        // Only a validator result of exactly 1 passes. Any other value is reported as an invalid
        // password.
        if (!cancel && Validator.INSTANCE.checkPassword(password, 5, false, false, false, false) != 1) {
            ((EditText) findView(Ids.etPassword)).setError(getString(R.string.login_error_pass_invalid));
            focusView = findView(Ids.etPassword);
            cancel = true;
        }
        // Check for a valid zip code.
        if (!cancel) {
            // A null zip code means the text was not an integer. The accepted range is 1000 to
            // 99999 inclusive: 999 fails, 1000 passes, and "08001" parses to 8001 and passes.
            if (zipCode == null) {
                ((EditText) findView(Ids.etZipCode)).setError(getString(R.string.register_with_email_error_zipcode_void));
                focusView = findView(Ids.etZipCode);
                cancel = true;
            } else if (!cancel && (zipCode < 1000 || zipCode > 99999)) {
                ((EditText) findView(Ids.etZipCode)).setError(getString(R.string.register_with_email_error_zipcode_invalid));
                focusView = findView(Ids.etZipCode);
                cancel = true;
            }
        }
        // Check for a valid sex.
        if (!cancel && TextUtils.isEmpty(sexId)) {
            // A missing sex is reported in a dialog rather than on a field, so no focus is
            // requested.
            DialogUtils.INSTANCE.showDialog(this, R.string.login_error_sex_void, false);
            cancel = true;
        }
        // Check for a valid birth years.
        if (!cancel) {
            if (birthDate == null) {
                ((EditText) findView(Ids.etBirthYear)).setError(getString(R.string.register_with_email_error_birthyear_void));
                focusView = findView(Ids.etBirthYear);
                cancel = true;
            } else {
                // Counts the full years from 1 January of the birth year to now. The accepted
                // range is 18 to 100 inclusive, so 17 full years fails as too young and 101 fails
                // as too old.
                int fullYears = DateUtils.INSTANCE.getFullYearsBetween(birthDate, new Date());
                // Check for a old birth years.
                if (!cancel && fullYears > 100) {
                    ((EditText) findView(Ids.etBirthYear)).setError(getString(R.string.register_with_email_error_birthyear_old));
                    focusView = findView(Ids.etBirthYear);
                    cancel = true;
                }
                // Check for a young birth years.
                else if (!cancel && fullYears < 18) {
                    ((EditText) findView(Ids.etBirthYear)).setError(getString(R.string.register_with_email_error_birthyear_18));
                    focusView = findView(Ids.etBirthYear);
                    cancel = true;
                }
            }
        }
        // Check for a valid accept.
        if (!cancel && !((SwitchCompat) findView(Ids.swAccept)).isChecked()) {
            ((TextView) findView(Ids.tvAccept)).setError(getString(R.string.register_with_email_error_accept_void));
            focusView = findView(Ids.tvAccept);
            cancel = true;
        }

        // focusView is null only when the failure came from the sex dialog.
        if (cancel && focusView != null) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
        }

        if (!cancel) {
            // zipCode is non-null at this point, so String.valueOf gives plain digits: "08001" is
            // sent as "8001". The birth date goes as the dd/MM/yyyy string built above, and
            // "normal" and the three nulls are passed as fixed values.
            doRegistro(new DoRegistroPet(name, surname, user, password, "normal", null, null, null,
                    sexId, String.valueOf(zipCode), sBirthDate));
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only action id 100 or IME_NULL on the birth year field submits the form. Any other
        // action returns false and is left to the system.
        if (view == findView(Ids.etBirthYear) && (actionId == 100 || actionId == EditorInfo.IME_NULL)) {
            attemptRegister();
            return true;
        }
        return false;
    }

    private void goBack() {
        onBackPressed();
    }

    private void openAcceptUrl() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // The terms address comes from a string resource and is opened by whichever app handles
        // ACTION_VIEW.
        browserIntent.setData(Uri.parse(getString(R.string.register_with_email_accept_url)));
        startActivity(browserIntent);
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method always throws and never returns. T is inferred as an unchecked type at the
        // call site, so no throws clause is needed, and the RuntimeException return type only lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
