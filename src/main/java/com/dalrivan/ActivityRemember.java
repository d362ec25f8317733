/*
 * Password recovery screen. It checks a single email field and, when the device is online, sends
 * one recovery request in the background, then shows the server's reply in a dialog that takes the
 * user back. Both the button and the editor action of the email field lead to attemptRemember,
 * which runs the checks and passes a request to sendRecoveryRequest. The request runs on the io
 * scheduler and its result is handled on the main thread. The subscription is added to the
 * inherited disposables collection.
 */
package com.dalrivan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrivan.api.RequestsManager;
import com.dalrivan.api.Res;
import com.dalrivan.api.UsuarioRecordarPassPet;
import com.dalrivan.ResourceIds.Ids;

import es.lanriza.library.DialogUtils;
import es.lanriza.library.FontUtils;
import es.lanriza.library.KeyboardUtils;
import es.lanriza.library.Validator;
import es.lanriza.library.network.NetworkChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class ActivityRemember extends ActivityLogin implements TextView.OnEditorActionListener {

    private HashMap views;
    private final String tag = ActivityRemember.class.getSimpleName();

    /**
     * Views are cached by id the same way as on the registration screens, and null lookups are
     * retried.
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
        // This must precede super.onCreate so that the findView calls below find this screen's
        // views.
        setLayoutId(R.layout.activity_remember);
        super.onCreate(savedInstanceState);
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvEnterMail), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((Button) findView(Ids.bRemember), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvToLogin), "GothamBook.otf");
        ((TextView) findView(Ids.etEmail)).setOnEditorActionListener(this);
        findView(Ids.bRemember). setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRemember();
            }
        });
        findView(Ids.tvToLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * The empty check runs before the format check, so an empty field gets the "empty" message
     * rather than "invalid".
     */
    private void attemptRemember() {
        // Errores visuales
        ((EditText) findView(Ids.etEmail)).setError(null);

        String user = ((EditText) findView(Ids.etEmail)).getText().toString().trim();

        // Validación de campos
        boolean cancel = false;
        View focusView = null;

        // Check for a valid user.
        if (TextUtils.isEmpty(user)) {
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

        if (cancel && focusView != null) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
        }

        if (!cancel) {
            sendRecoveryRequest(new UsuarioRecordarPassPet(user));
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action id 100 or IME_NULL on the email field submits the form. Other actions return
        // false and are handled by the system.
        if (view == findView(Ids.etEmail) && (actionId == 100 || actionId == EditorInfo.IME_NULL)) {
            attemptRemember();
            return true;
        }
        return false;
    }

    private void sendRecoveryRequest(UsuarioRecordarPassPet recordarPassPet) {
        // The keyboard is hidden before the connectivity check, so it is hidden even when the
        // request is not sent.
        KeyboardUtils.INSTANCE.hideKeyboard((EditText) findView(Ids.etEmail));
        // Mostramos un dialogo de carga
        if (NetworkChecker.INSTANCE.isConnected(this, 0)) {
            showProgress(this);
            // Captured for the error handler, where "this" would refer to the anonymous Consumer
            // rather than the activity.
            final Context context = this;
            getDisposables().add(new RequestsManager().api(
                    recordarPassPet).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<Res>() {
                        @Override
                        public void accept(Res result) {
                            if (result != null) {
                                // The dialog is built from the email view's context and shows the
                                // message text from the server's reply.
                                AlertDialog.Builder builder = DialogUtils.INSTANCE.
                                        createDialogBuilder(findView(Ids.etEmail).getContext(),
                                                R.string.dlg_info_title,
                                                result.getMessage(), true);
                                // Both OK and cancelling call goBack, which only goes
                                // back, so either way the user leaves this screen after the reply.
                                builder.setPositiveButton(R.string.dlg_accept, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goBack();
                                    }
                                });
                                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        goBack();
                                    }
                                });
                                builder.show();
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // Uses the message that RequestsManager extracts from the error, and
                            // falls back to the generic login_wrong text when it yields none.
                            String message = RequestsManager.Companion.getMessage(e);
                            showError(context, message != null ? message : getString(R.string.login_wrong));
                        }
                    }));
        } else {
            // When offline, no request is made and only an informational dialog is shown.
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title,
                    R.string.connection_needed, R.string.dlg_accept, true);
        }
    }
}
