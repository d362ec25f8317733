/*
 * Runs the login screen, which signs a user in by email and password, by Facebook or by Google,
 * and then loads settings before moving on. Email login goes attemptLogin, doLogin,
 * RequestsManager.doLogin; Facebook goes through the hidden LoginButton to onSuccess,
 * hasEmailPermission, fetchFacebookProfile, validateFacebookPet and doRegistro; Google goes
 * through onGoogleClick, onActivityResult, onGoogleSignInResult and doRegistro. Every successful
 * server reply reaches onLoginSuccess, and onLoadFinished then either shows the stored message or
 * opens TourActivity. The counters, progress dialog, message and disposables are held here and
 * read and written by ConfigContract through the accessor overrides. findView caches lookups in a
 * map.
 */
package com.dalrivan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.dalrivan.api.DoLoginPet;
import com.dalrivan.api.DoLoginRes;
import com.dalrivan.api.DoRegistroPet;
import com.dalrivan.api.RequestsManager;

import es.lanriza.library.DialogUtils;
import es.lanriza.library.FontUtils;
import es.lanriza.library.KeyboardUtils;
import es.lanriza.library.Validator;
import es.lanriza.library.network.NetworkChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity pantalla login
 */
public class ActivityLogin extends BaseHeaderActivity implements TextView.OnEditorActionListener, FacebookCallback<LoginResult>, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ConfigContract {
    /**
     * Log tag returned by getTag and used in onConnectionFailed.
     */
    private final String tag = ActivityLogin.class.getSimpleName();
    /**
     * Loaded-step counter, read and written only through getCount and setCount.
     */
    private int loadedCount;
    /**
     * Total-step counter, read and written only through getTotal and setTotal.
     */
    private int requestCount;
    /**
     * Dialog stored by setProgressDialog; onLoginSuccess hands the current value to loadSettings
     * so loading reuses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by appendMessage, where each call replaces the earlier value; onLoadFinished treats
     * non-null as a notice to show instead of leaving the screen.
     */
    private String message;
    /**
     * Raw map from view id (boxed Integer) to View, created lazily by findView.
     */
    private HashMap views;
    /**
     * Collects the subscriptions made in doLogin and doRegistro; exposed through getDisposables.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Gestor callbacks facebook login
     */
    private CallbackManager callbackManager;
    /**
     * Cliente API Google
     */
    private GoogleApiClient googleApiClient;
    /**
     * Código petición login Google
     */
    private final int requestCodeGoogleSignIn = 9001;


    //
    // Interface implementations
    //
    public String getMessage() {
        // Returns null until appendMessage has been called.
        return message;
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void hideProgress() {
        ConfigContract.super.hideProgress();
    }

    @Override
    public void onLoadFinished() {
        // The ConfigContract default runs first; afterwards a non-null message shows an info
        // dialog and keeps the user here, otherwise TourActivity starts.
        ConfigContract.super.onLoadFinished();

        if (getMessage() != null) {
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, getMessage(), R.string.dlg_accept, true);
            return;
        }

        startActivity(new Intent().setClass(this, TourActivity.class));
        // Finishing removes the login screen from the back stack after navigation.
        finish();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return compositeDisposable;
    }

    @Override
    public int getTotal() {
        return requestCount;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Signs out whenever the Google client connects, so each connection starts with no
        // signed-in Google account.
        signOutGoogle();
    }

    @Override
    public void onCancel() {
        // A cancelled Facebook login clears any partial Facebook session.
        logOutFacebook();
    }

    @Override
    public void onError(FacebookException error) {
        logOutFacebook();
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The permission check runs before the null check; when email permission is missing,
        // hasEmailPermission has already shown the retry dialog and the profile is not fetched.
        if (!hasEmailPermission()) {
            return;
        }

        if (result == null) {
            logOutFacebook();
            return;
        }

        // Only a non-null result with email permission reaches the Graph profile request.
        fetchFacebookProfile(result);
    }

    @Override
    public int getCount() {
        return loadedCount;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the failure; the user gets no dialog here.
        Log.d(getTag(), "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Returns the simple class name held in tag.
     */
    protected String getTag() {
        return tag;
    }

    @Override
    public void setProgressDialog(ProgressDialog progress) {
        // Stores the dialog later read by getProgressDialog and onLoginSuccess.
        progressDialog = progress;
    }

    @Override
    public void setTotal(int step) {
        requestCount = step;
    }

    @Override
    public void showProgress(Context context) {
        ConfigContract.super.showProgress(context);
    }

    @Override
    public void appendMessage(String msg) {
        message = msg;
    }

    public void showError(Context context, String msg) {
        // Both provider sessions are ended before the error is shown, so a rejected login leaves
        // no Facebook or Google account signed in; the message is then shown with this activity as
        // context.
        logOutFacebook();
        signOutGoogle();
        ConfigContract.super.showError(this, msg);
    }

    @Override
    public void setCount(int current) {
        loadedCount = current;
    }

    @Override
    public void showMessage(String msg) {
        ConfigContract.super.showMessage(msg);
    }

    //
    // Callbacks
    //
    /**
     * lógica de proceso resultados autenticación cuenta Google
     *
     * @param result resultados pregunta Google
     */
    private void onGoogleSignInResult(GoogleSignInResult result) {
        // The flag gathers every failure path so that a single sign-out follows any of them.
        boolean requestError = false;

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            // Registration only goes ahead when the result succeeded, the account is non-null and
            // the client is still connected; otherwise requestError is set.
            if (googleApiClient != null && acct != null && (googleApiClient.isConnected())) {
                // Builds a request with provider "gp", the Google id, and the photo URL as a
                // string, or "" when the account has no photo.
                DoRegistroPet pet = new DoRegistroPet(acct.getGivenName(), acct.getFamilyName(), acct.getEmail(),
                        null, "gp", acct.getId(), acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "",
                        null);

                doRegistro(pet);
            }
            else {
                requestError = true;
            }
        }
        else {
            requestError = true;
        }

        if(requestError){
            // Signs out after a failed or unusable Google result, so the next attempt starts
            // fresh.
            signOutGoogle();
        }
    }

    //
    // Implementaciones
    //
    /**
     * Pedir a Facebook los permisos user_friends y email
     */
    private void logInWithFacebook() {
        // Called from the retry button in hasEmailPermission to ask again for both read
        // permissions.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "email"));
    }

    /**
     * Ir a la pantalla BMN
     */
    private void goToBmn() {
        // Offline use gets the connection-needed dialog and no navigation; goToRegister and
        // goToRemember make no such check.
        if (!NetworkChecker.INSTANCE.isConnected(this, 0)) {
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.connection_needed, R.string.dlg_accept, true);
            return;
        }

        startActivity(new Intent(this, ActivityBMN.class));
    }

    /**
     * Ir a pantalla registro
     */
    private void goToRegister() {
        startActivity(new Intent(this, ActivityRegister.class));
    }

    /**
     * Ir a la pantalla recuperar contraseña
     */
    private void goToRemember() {
        startActivity(new Intent(this, ActivityRemember.class));
    }

    /**
     * Cerrar sesión cuenta Facebook activa
     */
    protected final void logOutFacebook() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Intentar logearse con los datos indicados en los campos correspondientes
     */
    private void attemptLogin() {
        ((EditText) findView(R.id.etEmail)).setError(null);
        ((EditText) findView(R.id.etPassword)).setError(null);

        // Both fields are trimmed, so input made only of spaces counts as empty.
        String email = ((EditText) findView(R.id.etEmail)).getText().toString().trim();
        String password = ((EditText) findView(R.id.etPassword)).getText().toString().trim();
        // cancel records the first failed check; each later check tests !cancel, so only one field
        // error is shown at a time. Example: an empty email sets the error and focus on etEmail,
        // skips the three remaining checks, and sends no request.
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(email)) {
            ((EditText) findView(R.id.etEmail)).setError(getString(R.string.login_error_user_void));
            focusView = findView(R.id.etEmail);
            cancel = true;
        }

        if (!cancel && !Validator.INSTANCE.isValidEmail(email)) {
            ((EditText) findView(R.id.etEmail)).setError(getString(R.string.login_error_email_invalid));
            focusView = findView(R.id.etEmail);
            cancel = true;
        }

        if (!cancel && TextUtils.isEmpty(password)) {
            ((EditText) findView(R.id.etPassword)).setError(getString(R.string.login_error_pass_void));
            focusView = findView(R.id.etPassword);
            cancel = true;
        }

        // The password counts as valid only when checkPassword returns exactly 1; any other return
        // value shows login_error_pass_invalid.
        if (!cancel && Validator.INSTANCE.checkPassword(password, 5, false, false, false, false) != 1) {
            ((EditText) findView(R.id.etPassword)).setError(getString(R.string.login_error_pass_invalid));
            focusView = findView(R.id.etPassword);
            cancel = true;
        }

        // focusView is set only alongside cancel, so focus moves to the field whose check failed.
        if (cancel && focusView != null) {
            focusView.requestFocus();
        }

        if (!cancel) {
            // A request is built only when every check passed.
            doLogin(new DoLoginPet(email, password));
        }
    }

    /**
     * Logearse en la cuenta
     *
     * @param pet petición login
     */
    private void doLogin(DoLoginPet pet) {
        // Hides the keyboard before the network check, so it closes even when the offline dialog
        // follows.
        KeyboardUtils.INSTANCE.hideKeyboard((RelativeLayout) findView(R.id.rootView));

        boolean connected = (NetworkChecker.INSTANCE.isConnected(this, 0));
        if (!connected) {
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.connection_needed, R.string.dlg_accept, true);
            return;
        }

        // Progress shows before the request is subscribed, so it is up for the whole network call.
        showProgress(this);
        // The request runs on the io scheduler and delivers on the main thread, so both consumers
        // may touch views; adding it to compositeDisposable keeps the subscription tracked.
        getDisposables().add(new RequestsManager().doLogin(pet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DoLoginRes>() {
                    @Override
                    public void accept(DoLoginRes res) {
                        onLoginSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Uses the message taken from the exception when one exists, otherwise the
                        // generic login_wrong text; showError also ends both provider sessions.
                        String errorMessage = RequestsManager.Companion.getMessage(e);
                        showError(ActivityLogin.this, errorMessage != null ? errorMessage : getString(R.string.login_wrong));
                    }
                }));
    }

    /**
     * Acciones tras logearse correctamente
     */
    protected final void onLoginSuccess() {
        // Shared success step for doLogin and doRegistro; it passes the current progress dialog
        // and a null third argument to loadSettings, whose completion reaches onLoadFinished.
        loadSettings(this, getProgressDialog(), null);
    }

    /**
     * lógica proceso click botón Facebook login
     */
    protected final void onFacebookClick() {
        // Field checks guard layouts that lack the email and password inputs, since findView can
        // return null.
        if (findView(R.id.etEmail) != null) {
            ((EditText) findView(R.id.etEmail)).setError(null);
        }

        if (findView(R.id.etPassword) != null) {
            ((EditText) findView(R.id.etPassword)).setError(null);
        }

        KeyboardUtils.INSTANCE.hideKeyboard((RelativeLayout) findView(R.id.rootView));
        boolean connected = (NetworkChecker.INSTANCE.isConnected(this, 0));
        // With no connection the dialog shows and the Facebook flow never starts.
        if (!connected) {
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.connection_needed, R.string.dlg_accept, true);
            return;
        }

        ((LoginButton) findView(R.id.bFacebookHide)).performClick();
    }

    /**
     * lógica proceso click botón Google
     */
    protected final void onGoogleClick() {
        // Clears leftover email and password errors before the Google flow, as onFacebookClick
        // does.
        if (findView(R.id.etEmail) != null) {
            ((EditText) findView(R.id.etEmail)).setError(null);
        }

        if (findView(R.id.etPassword) != null) {
            ((EditText) findView(R.id.etPassword)).setError(null);
        }

        KeyboardUtils.INSTANCE.hideKeyboard((RelativeLayout) findView(R.id.rootView));
        boolean connected = (NetworkChecker.INSTANCE.isConnected(this, 0));
        if (!connected) {
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.connection_needed, R.string.dlg_accept, true);
            return;
        }

        // Progress starts before the Google sign-in activity opens; onActivityResult hides it when
        // the result comes back.
        showProgress(this);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The request code lets onActivityResult route this result to onGoogleSignInResult instead
        // of the Facebook callback manager.
        startActivityForResult(signInIntent, requestCodeGoogleSignIn);
    }

    /**
     * logearse con el identificador recibido, proveedor externo (Facebook o Google)
     *
     * @param pet petición registro
     */
    protected final void doRegistro(DoRegistroPet pet) {
        // Same steps as doLogin, but sends a provider registration request; both Facebook and
        // Google paths end here.
        KeyboardUtils.INSTANCE.hideKeyboard((RelativeLayout) findView(R.id.rootView));
        boolean connected = (NetworkChecker.INSTANCE.isConnected(this, 0));
        if (!connected) {
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.connection_needed, R.string.dlg_accept, true);
            return;
        }

        showProgress(this);
        getDisposables().add(new RequestsManager().doRegistro(pet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DoLoginRes>() {
                    @Override
                    public void accept(DoLoginRes res) {
                        onLoginSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Errors go to ProgressView's showError with the exception's message,
                        // which may be null; no fallback text is substituted here, unlike doLogin.
                        ProgressView.ProgressViewKt.showError(ActivityLogin.this, ActivityLogin.this, RequestsManager.Companion.getMessage(e));
                    }
                }));
    }

    /**
     * Pedir a Facebook el perfil de cuenta y preparar los datos de la petición
     *
     * @param result resultados login cuenta Facebook
     */
    private void fetchFacebookProfile(LoginResult result) {
        // Limits the Graph /me reply to these fields; the callback reads only these keys.
        final String fields = "id,first_name,last_name,email,gender,cover";
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject user, GraphResponse response) {
                // pet stays null when the user object is null or when a JSONException is thrown
                // while building it, and validateFacebookPet then shows the missing-user dialog.
                DoRegistroPet pet = null;

                if (user != null) {
                    try {
                        // Absent fields become ""; the picture URL is built from the id, cover
                        // needs a cover object holding "source", and gender maps "male" to
                        // "hombre", "female" to "mujer", any other value to "" and an absent field
                        // to null.
                        String id = user.has("id") ? user.getString("id") : "";
                        pet = new DoRegistroPet(
                                user.has("first_name") ? user.getString("first_name") : "",
                                user.has("last_name") ? user.getString("last_name") : "",
                                user.has("email") ? user.getString("email") : "",
                                null,
                                "fb",
                                user.has("id") ? user.getString("id") : "",
                                (user.has("id") ? "https://graph.facebook.com/" + id + "/picture?type=large" : ""),
                                (user.has("cover") ? user.getJSONObject("cover").getString("source") : ""),
                                (user.has("gender") ? (user.getString("gender").equals("male") ? "hombre" : (user.getString("gender").equals("female") ? "mujer" : "")) : null)
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs inside the Graph callback, after the asynchronous request has finished.
                validateFacebookPet(pet);
            }
        });

        // The fields string must be set as a request parameter before the request executes.
        Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        request.setParameters(parameters);
        // Returns at once; the profile arrives later in onCompleted.
        request.executeAsync();
    }

    /**
     * lógica de proceso después de obtener datos de la cuenta de Facebook
     *
     * @param pet DTO petición registro
     */
    private void validateFacebookPet(DoRegistroPet pet) {
        // A null request or an empty email ends the Facebook session and shows an explanatory
        // dialog; only a request with an email goes on to doRegistro.
        if (pet == null) {
            logOutFacebook();
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.facebook_falta_usuario, R.string.dlg_accept, false);
        }
        else if (TextUtils.isEmpty(pet.getEmail())) {
            logOutFacebook();
            DialogUtils.INSTANCE.showDialog(this, R.string.dlg_info_title, R.string.facebook_falta_email, R.string.dlg_accept, false);
        }
        else {
            doRegistro(pet);
        }
    }

    /**
     * ¿Existen los permisos necesarios para obtener los datos del usuario?
     *
     * @return verdadero si ya hay permisos
     */
    private boolean hasEmailPermission() {
        // Returns false with no dialog when there is no current token, and false with a
        // retry/cancel dialog when the token lacks "email"; true only when "email" was granted.
        boolean granted = true;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken != null) {
            if (!accessToken.getPermissions().contains("email")) {
                final AlertDialog.Builder dialog = DialogUtils.INSTANCE.createDialogBuilder(this, R.string.dlg_info_title, R.string.facebook_faltan_permisos, false);

                dialog.setPositiveButton(R.string.dlg_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logInWithFacebook();
                    }
                });

                dialog.setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logOutFacebook();
                    }
                });

                // The dialog is non-blocking, so false is returned before the user chooses; retry
                // starts logInWithFacebook again and cancel logs out.
                dialog.show();

                granted = false;
            }
        }
        else {
            granted = false;
        }

        return granted;
    }

    /**
     * Revocar el permisos de acceso a la cuenta de Google
     */
    protected final void revokeGoogleAccess() {
        // Does nothing unless the client exists and is connected; the callback ignores the
        // outcome.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    // El resultado no se usa
                }
            });
        }
    }

    /**
     * Eliminar la cuenta de Google activa
     */
    protected final void signOutGoogle() {
        // Does nothing when the client is missing or not yet connected; onConnected signs out
        // again once a connection is made.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    // El resultado no se usa
                }
            });
        }
    }

    //
    // Listeners
    //
    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Enviar con la acción 100 o con la tecla intro (IME_NULL)
        if (textView == findView(R.id.etPassword) && (id == 100 || id == EditorInfo.IME_NULL)) {
            // Only the password field submits, on action id 100 or IME_NULL; returning true
            // consumes the event.
            attemptLogin();
            return true;
        }
        // Any other action keeps its default handling.
        return false;
    }

    //
    // Android implementations
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent runs first; then the request code decides between the Google path and the
        // Facebook callback manager.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodeGoogleSignIn) {
            // Hides the progress shown in onGoogleClick whatever the outcome.
            hideProgress();
            // Reads the sign-in result carried by the returned intent.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            onGoogleSignInResult(result);
        }
        else if (callbackManager != null) {
            // callbackManager exists only when the layout has bFacebook, so without it Facebook
            // results are not forwarded.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default layout is set before super.onCreate runs, and any non-zero id chosen earlier
        // is left in place.
        if (getLayoutId() == 0) {
            setLayoutId(R.layout.activity_login);
        }

        super.onCreate(savedInstanceState);

        // Each font is applied only when its view exists in the current layout.
        if (findView(R.id.tvEnter) != null) {
            FontUtils.INSTANCE.setFont((TextView) findView(R.id.tvEnter), "GothamBook.otf");
        }

        if (findView(R.id.tvBMN) != null) {
            FontUtils.INSTANCE.setFont((TextView) findView(R.id.tvBMN), "GothamBook.otf");
        }

        if (findView(R.id.bFacebook) != null) {
            FontUtils.INSTANCE.setFont((Button) findView(R.id.bFacebook), "GothamBook.otf");
        }

        if (findView(R.id.bGoogle) != null) {
            FontUtils.INSTANCE.setFont((Button) findView(R.id.bGoogle), "GothamBook.otf");
        }

        if (findView(R.id.etEmail) != null) {
            FontUtils.INSTANCE.setFont((EditText) findView(R.id.etEmail), "GothamBook.otf");
        }

        if (findView(R.id.etPassword) != null) {
            FontUtils.INSTANCE.setFont((EditText) findView(R.id.etPassword), "GothamBook.otf");
        }

        // Only the password field gets this activity as its editor-action listener.
        if (findView(R.id.etPassword) != null) {
            ((EditText) findView(R.id.etPassword)).setOnEditorActionListener(this);
        }

        if (findView(R.id.bLogin) != null) {
            FontUtils.INSTANCE.setFont((Button) findView(R.id.bLogin), "GothamBook.otf");
        }

        if (findView(R.id.bLogin) != null) {
            FontUtils.INSTANCE.setFont((Button) findView(R.id.bLogin), "GothamBook.otf");
        }

        // Click handlers are attached only to views present in the layout.
        RelativeLayout bmn = ((RelativeLayout) findView(R.id.rlBMN));

        if (bmn != null) {
            bmn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToBmn();
                }
            });
        }

        Button login = (Button) findView(R.id.bLogin);
        if (login != null) {
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attemptLogin();
                }
            });
        }

        TextView register = (TextView) findView(R.id.tvToRegister);
        if (register != null) {
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToRegister();
                }
            });
        }

        TextView remember = (TextView) findView(R.id.tvToRemember);
        if (remember != null) {
            remember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToRemember();
                }
            });
        }

        // Setting up the Facebook button assumes bFacebookHide is present too, because it is cast
        // and used with no null check.
        if (findView(R.id.bFacebook) != null) {
            callbackManager = CallbackManager.Factory.create();

            LoginButton facebook = (LoginButton) findView(R.id.bFacebookHide);
            // The hidden LoginButton carries the read permissions and sends results to this
            // activity through callbackManager.
            facebook.setReadPermissions("user_friends", "email");
            facebook.registerCallback(callbackManager, this);
            // Clears any earlier Facebook session, so each screen creation starts signed out.
            logOutFacebook();

            ((Button) findView(R.id.bFacebook)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFacebookClick();
                }
            });
        }

        if (findView(R.id.bGoogle) != null) {
            // The sign-in options ask for profile and email, which onGoogleSignInResult reads from
            // the account.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .requestEmail()
                    .build();

            // enableAutoManage ties the client's connection to this activity's lifecycle;
            // connection events arrive in onConnected and onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            // Right after build the client is usually not yet connected, so these calls may do
            // nothing; onConnected then signs out.
            revokeGoogleAccess();
            signOutGoogle();

            ((Button) findView(R.id.bGoogle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGoogleClick();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home item goes to onBackClicked; other items go to the parent.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackClicked();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Buscar una vista por id, guardándola en caché
     */
    @Override
    public View findView(int id) {
        // The map is created on first use.
        if (views == null) {
            views = new HashMap();
        }
        View v = (View) views.get(id);
        // A null result is stored as well, but get returns null for it too, so missing views are
        // looked up again on each call.
        if (v == null) {
            v = findViewById(id);
            views.put(id, v);
        }
        return v;
    }
}
