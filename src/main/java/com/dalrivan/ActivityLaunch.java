/*
 * Shows a splash screen, loads settings for a signed-in user, and then opens the next screen.
 * checkSession records the start time. For a signed-in user it calls loadSettings with the
 * progress bar, and completion arrives through onLoadFinished; otherwise it goes straight to
 * waitThenNavigate. waitThenNavigate keeps the splash up for at least two seconds in total, then
 * navigateNext picks the main or pre-login screen and finishes this one.
 */
package com.dalrivan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.dalrivan.contracts.OrientationLock;
import com.dalrivan.model.MiUsuario;

import es.lanriza.library.KeyboardUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class ActivityLaunch extends AppCompatActivity implements ConfigContract {

    private int progress;
    private int maxProgress;
    private String message;
    private ProgressDialog progressDialog;
    private HashMap<Integer, View> viewCache;
    private final CompositeDisposable disposables = new CompositeDisposable();

    //--------------------------------------------------------------------------------

    private final long minSplashMillis = 2000;
    /**
     * Set once in checkSession and read by waitThenNavigate, so the settings load counts toward
     * the minimum splash time.
     */
    private long startTime;

    //--------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        OrientationLock.applyOrientation(this);

        initLayout();
        checkSession();
    }

    /**
     * Back returns false without reaching super, so the splash stays on screen; every other key
     * gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Si pulsamos boton atras no vuelve a la pantalla anterior pues sigue en esta misma pantalla
        return (keyCode != KeyEvent.KEYCODE_BACK) && super.onKeyDown(keyCode, event);
    }

    //--------------------------------------------------------------------------------

    private void initLayout() {
        setContentView(R.layout.activity_launch);

        KeyboardUtils.INSTANCE.hideKeyboard(this);
    }

    private void checkSession() {

        startTime = SystemClock.elapsedRealtime();

        if (MiUsuario.INSTANCE.isLogged()) {
            // Only a signed-in user waits for settings; onLoadFinished continues the flow once
            // they are loaded.
            loadSettings(this, null, (ProgressBar) findCachedView(ResourceIds.Ids.pb));
        } else {
            waitThenNavigate();
        }
    }

    private void navigateNext() {
        // Sign-in state is read again here rather than taken from checkSession, and it chooses
        // ActivityMain or ActivityPreLogin.
        Intent intent = MiUsuario.INSTANCE.isLogged() ?
                new Intent().setClass(ActivityLaunch.this, ActivityMain.class) :
                new Intent().setClass(ActivityLaunch.this, ActivityPreLogin.class);
        startActivity(intent);
        // finish removes the splash, so back from the next screen does not return to it.
        finish();
    }

    //--------------------------------------------------------------------------------
    // cached views

    public View findCachedView(int id) {
        // A lazy cache: the map is created on first use, found views are reused by id, and null
        // results are looked up again.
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
    // ConfigContract members implementation

    @Override
    public void setCount(int progress) {
        this.progress = progress;
    }

    @Override
    public void setTotal(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    public int getCount() {
        return progress;
    }

    @Override
    public int getTotal() {
        return maxProgress;
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void appendMessage(String message) {
        this.message = message;
    }

    //--------------------------------------------------------------------------------
    // default API

    /**
     * Every settings reply is in: the splash moves on.
     */
    @Override
    public void onLoadFinished() {
        waitThenNavigate();
    }

    @Override
    public void showProgress(Context context) {
        ConfigContract.super.showProgress(context);
    }

    @Override
    public void hideProgress() {
        ConfigContract.super.hideProgress();
    }

    @Override
    public void showMessage(String error) {
        ConfigContract.super.showMessage(error);
    }

    public void waitThenNavigate() {

        start();

        // keep the splash screen visible for at least minSplashMillis
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // Example: if settings finish 500 ms after startTime, 1500 ms remain, so a background task
        // sleeps that long and then navigates. At 2000 ms or more, navigation happens at once on
        // the calling thread.
        if (elapsed < minSplashMillis) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The sleep runs on the Timer's own thread, not the main thread. If the
                        // sleep is interrupted, the stack trace is printed and navigation happens
                        // early.
                        Thread.sleep(minSplashMillis - elapsed);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    navigateNext();
                    // The timer is cancelled after its single task has run, so its thread can end.
                    timer.cancel();
                }
            };
            timer.schedule(task, 0L);
        } else {
            navigateNext();
        }
    }

    //--------------------------------------------------------------------------------
    // Rx

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }



}
