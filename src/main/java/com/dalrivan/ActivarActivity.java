/*
 * Lets the user enter an activation code and sends it to the server. One layout holds three
 * panels: entry, success and failure. setupViews styles the widgets and wires the two buttons. The
 * activate button runs submitCode, which checks the text and passes a request to sendActivation,
 * and the reply decides which panel to show. The retry button, and the back key while the failure
 * panel is up, both return to the entry panel through showEnterPanel.
 */
package com.dalrivan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrivan.api.ActivarCodigoTicketDatafonoPet;
import com.dalrivan.api.ActivarCodigoTicketDatafonoRes;
import com.dalrivan.api.RequestsManager;

import es.lanriza.library.DialogUtils;
import es.lanriza.library.FontUtils;
import es.lanriza.library.KeyboardUtils;
import es.lanriza.library.network.NetworkChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class ActivarActivity extends BaseHeaderActivity implements ProgressView {

    /**
     * Has a private constructor, so the static FACTORY below is the only instance, and callers
     * build the launch intent through it.
     */
    public static final class IntentFactory {
        private IntentFactory() {}

        //--------------------------------------------------------------------------------

        public Intent createIntent(Context context) {
            return new Intent(context, ActivarActivity.class);
        }
    }

    //--------------------------------------------------------------------------------

    public static final IntentFactory FACTORY = new IntentFactory();

    private final String tag = ActivarActivity.class.getSimpleName();
    private ProgressDialog progressDialog;
    private HashMap<Integer, View> viewCache;
    /**
     * Holds the subscription made in sendActivation; getDisposables hands out this same object.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    //--------------------------------------------------------------------------------

    @Override
    protected void setupViews() {

        super.setupViews();

        // The screen starts on the entry panel with the success and failure panels hidden,
        // whatever visibility the layout declares.
        showEnterPanel();

        FontUtils.INSTANCE.setFont((TextView) findView(ResourceIds.Ids.tvActivateTitle), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(ResourceIds.Ids.tvActivateInfo), "GothamBook.otf");

        FontUtils.INSTANCE.setFont((EditText) findView(ResourceIds.Ids.etActivateCode), "GothamBook.otf");

        FontUtils.INSTANCE.setFont((Button) findView(ResourceIds.Ids.bActivate), "GothamBook.otf");
        ((Button) findView(ResourceIds.Ids.bActivate)).setOnClickListener(new View.OnClickListener() {
            // The activate button only calls submitCode; the input check and the network check
            // happen there and in sendActivation.
            @Override
            public void onClick(View view) { submitCode(); }
        });

        //--------------------------------------------------------------------------------

        FontUtils.INSTANCE.setFont((TextView) findView(ResourceIds.Ids.tvActivateKOTitle), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(ResourceIds.Ids.tvActivateKOInfo), "GothamBook.otf");

        FontUtils.INSTANCE.setFont((Button) findView(ResourceIds.Ids.bActivateKO), "GothamBook.otf");
        ((Button) findView(ResourceIds.Ids.bActivateKO)).setOnClickListener(new View.OnClickListener() {
            // The failure panel's button goes back to the entry panel; showEnterPanel does not
            // clear the field, so the typed code is still there.
            @Override
            public void onClick(View view) { showEnterPanel(); }
        });

        //--------------------------------------------------------------------------------

        FontUtils.INSTANCE.setFont((TextView) findView(ResourceIds.Ids.tvActivateOKTitle), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(ResourceIds.Ids.tvActivateOKInfo), "GothamBook.otf");
    }

    @Override
    protected void onBackClicked() {
        // While the failure panel is visible, back returns to the entry panel instead of leaving
        // the screen. From the entry or success panel, the keyboard is hidden and the base class
        // handles back.
        if (findView(ResourceIds.Ids.rlActivarKO).getVisibility() == View.VISIBLE) {
            showEnterPanel();
        } else {
            KeyboardUtils.INSTANCE.hideKeyboard((EditText) findView(ResourceIds.Ids.etActivateCode));
            super.onBackClicked();
        }
    }

    //--------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate so it is already in place when the base
        // class's onCreate runs.
        setLayoutId(R.layout.activar_activity);
        super.onCreate(savedInstanceState);
    }

    //--------------------------------------------------------------------------------
    // private methods

    private void submitCode() {

        ((EditText) findView(ResourceIds.Ids.etActivateCode)).setError(null);

        // Surrounding whitespace is dropped, so an input of three spaces becomes an empty string
        // and is rejected below.
        String code = ((EditText) findView(ResourceIds.Ids.etActivateCode)).getText().toString().trim();

        View focusView = null;
        // cancel and focusView let a failed check mark the field and move focus to it instead of
        // sending; only the empty-code check sets them.
        boolean cancel = false;

        if (TextUtils.isEmpty(code)) {
            ((EditText) findView(ResourceIds.Ids.etActivateCode)).setError(getString(R.string.activate_code_hint));
            focusView = findView(ResourceIds.Ids.etActivateCode);
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // Reached only with a non-empty trimmed code, which becomes the request.
            ActivarCodigoTicketDatafonoPet pet = new ActivarCodigoTicketDatafonoPet(code);
            sendActivation(pet);
        }
    }

    private void sendActivation(ActivarCodigoTicketDatafonoPet pet) {

        KeyboardUtils.INSTANCE.hideKeyboard((EditText) findView(ResourceIds.Ids.etActivateCode));

        // Without a connection no request is made and no progress is shown; an information dialog
        // appears and the entry panel stays as it is.
        if (!NetworkChecker.INSTANCE.isConnected(this, 0)) {
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.connection_needed,
                    R.string.dlg_accept, true);
        } else {

            showProgress(this);
            // The request runs on the io scheduler and both callbacks run on the main thread,
            // where views may be changed; the subscription is added to the CompositeDisposable
            // from getDisposables.
            getDisposables().add(
                    new RequestsManager()
                            .activarCodigoTicketDatafono(pet)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<ActivarCodigoTicketDatafonoRes>() {
                                        @Override
                                        public void accept(ActivarCodigoTicketDatafonoRes response) {
                                            // Any successful reply, whatever it contains, shows
                                            // only the success panel and then hides the progress
                                            // dialog.
                                            findView(ResourceIds.Ids.rlActivarEnter).setVisibility(View.GONE);
                                            findView(ResourceIds.Ids.rlActivarOK).setVisibility(View.VISIBLE);
                                            findView(ResourceIds.Ids.rlActivarKO).setVisibility(View.GONE);
                                            hideProgress();
                                        }
                                    }
                                    ,
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable e) {
                                            // Any error shows only the failure panel, whether it
                                            // comes from the network or the server. From there the
                                            // user returns to entry through the retry button or
                                            // back.
                                            findView(ResourceIds.Ids.rlActivarEnter).setVisibility(View.GONE);
                                            findView(ResourceIds.Ids.rlActivarOK).setVisibility(View.GONE);
                                            findView(ResourceIds.Ids.rlActivarKO).setVisibility(View.VISIBLE);
                                            hideProgress();
                                        }
                                    }
                            )
            );
        }
    }

    private void showEnterPanel() {
        // After each panel switch in this class, exactly one of the three panels is visible.
        findView(ResourceIds.Ids.rlActivarEnter).setVisibility(View.VISIBLE);
        findView(ResourceIds.Ids.rlActivarOK).setVisibility(View.GONE);
        findView(ResourceIds.Ids.rlActivarKO).setVisibility(View.GONE);
    }

    //--------------------------------------------------------------------------------
    // cached views

    @Override
    public View findView(int id) {
        // The cache map is created on the first lookup. A found view is stored by id and reused. A
        // null result is stored too but reads back as a miss, so that id is looked up again next
        // time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    //--------------------------------------------------------------------------------
    // ProgressView abstract members implementation

    @Override
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    //--------------------------------------------------------------------------------
    // ProgressView default members implementation

    @Override
    public void showProgress(Context context) {
        ProgressView.super.showProgress(context);
    }

    @Override
    public void hideProgress() {
        ProgressView.super.hideProgress();
    }

    //--------------------------------------------------------------------------------
    // Rx

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }


}
