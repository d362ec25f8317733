/*
 * Shows a small options screen for one offer, identified by the id extra, with two download
 * choices and a cancel entry. Each choice sends a setPresencialCoger request on an IO thread and
 * handles the reply on the main thread: success shows a toast and closes the screen, and the first
 * choice also opens the passbook URL from the reply when it has one. Failures show a message
 * through the ProgressView helpers. Subscriptions go into the activity's CompositeDisposable,
 * which getDisposables exposes to ProgressView.
 */
package com.dalrivan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrivan.api.RequestsManager;
import com.dalrivan.api.SetPresencialCogerPet;
import com.dalrivan.api.SetPresencialCogerRes;
import com.dalrivan.contracts.IntentUtils;
import com.dalrivan.contracts.OrientationLock;
import es.lanriza.library.FontUtils;
import es.lanriza.library.DialogUtils;

import java.util.HashMap;

import android.support.v7.app.AppCompatActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class OfertaActivityDescargaOptions extends AppCompatActivity implements View.OnClickListener, ProgressView {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog progressDialog;
    private HashMap views;

    private long id;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the launch intent; the "id" key must match the one onCreate reads back.
         */
        public final Intent newIntent(Context context, long id) {
            Intent intent = new Intent(context, OfertaActivityDescargaOptions.class);
            intent.putExtra("id", id);
            return intent;
        }
    }

    // Option 1 also opens the returned passbook URL when there is one
    private final void requestDownload(final int option) {
        // The offer id is sent as its decimal string, e.g. 42L becomes "42"; observeOn puts both
        // callbacks on the main thread so they can touch views.
        getDisposables().add(new RequestsManager()
                .setPresencialCoger(new SetPresencialCogerPet(String.valueOf(id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetPresencialCogerRes>() {
                    @Override
                    public final void accept(SetPresencialCogerRes data) {
                        if (isDestroyed()) return; // left meanwhile: the offer is taken, nothing to show
                        DialogUtils.INSTANCE.showToast(OfertaActivityDescargaOptions.this, R.string.download_ok, false);

                        // Option 2, or option 1 with an empty or null URL, only toasts and closes.
                        if (option == 1 && !TextUtils.isEmpty(data.getUrlpassbook())) {
                            IntentUtils.INSTANCE.openUri(OfertaActivityDescargaOptions.this, Uri.parse(data.getUrlpassbook()), true);
                        }

                        OfertaActivityDescargaOptions.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        if (isDestroyed()) return;
                        OfertaActivityDescargaOptions activity = OfertaActivityDescargaOptions.this;
                        Context context = OfertaActivityDescargaOptions.this;
                        RequestsManager.Companion companion = RequestsManager.Companion;
                        // Uses the server message extracted from the error when available,
                        // otherwise the generic login_wrong string.
                        String message = companion.getMessage(e);
                        if (message == null) {
                            message = OfertaActivityDescargaOptions.this.getString(R.string.login_wrong);
                        }

                        activity.showMessage(context, message);
                    }
                }));
    }

    @Override
    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Delegates to the ProgressView helper, passing this activity as the view.
     */
    public void showMessage(Context context, String message) {
        ProgressView.ProgressViewKt.showMessage(this, context, message);
    }

    @Override
    public void showProgress(Context context) {
        // Uses the interface's default implementation unchanged, as hideProgress does.
        ProgressView.super.showProgress(context);
    }

    // Looks up a view by id and caches it
    public View findView(int viewId) {
        // Same lazy cache as in the other screens; a view not found is stored as null and looked
        // up again next time.
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view = (View) this.views.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return view;
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return this.progressDialog;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    protected final void closeScreen() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes without a request; the two option rows differ only in the option number
        // passed to requestDownload, which decides whether the passbook link is opened.
        switch (v.getId()) {
            case R.id.tvCancel: {
                this.closeScreen();
                break;
            }

            case R.id.tvOpt1: {
                this.requestDownload(1);
                break;
            }

            case R.id.tvOpt2: {
                this.requestDownload(2);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationLock.applyOrientation(this);
        this.setContentView(R.layout.oferta_activity_descarga_options);
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // getExtras is dereferenced directly, so the screen must be started with an intent
        // carrying extras, as newIntent builds; a missing id reads as 0.
        this.id = extras.getLong("id", 0L);
        // Every text view gets the same font, and the three selectable rows route their clicks to
        // onClick above.
        FontUtils.INSTANCE.setFont((TextView) this.findView(ResourceIds.Ids.tvTitle), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) this.findView(ResourceIds.Ids.tvOpt1), "GothamBook.otf");
        ((TextView) this.findView(ResourceIds.Ids.tvOpt1)).setOnClickListener(this);
        FontUtils.INSTANCE.setFont((TextView) this.findView(ResourceIds.Ids.tvOpt2), "GothamBook.otf");
        ((TextView) this.findView(ResourceIds.Ids.tvOpt2)).setOnClickListener(this);
        FontUtils.INSTANCE.setFont((TextView) this.findView(ResourceIds.Ids.tvCancel), "GothamBook.otf");
        ((TextView) this.findView(ResourceIds.Ids.tvCancel)).setOnClickListener(this);
    }

    @Override
    public void hideProgress() {
        ProgressView.super.hideProgress();
    }

}
