// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: Facebook login. There is no
// Facebook app or web login here; the login screen is a setting:
// Test hooks: setAccountForLogin(AccessToken) is the account the user signs in with on the login
// screen (null, the default: the user cancels); setErrorForLogin(FacebookException) makes the next
// logins fail with that error instead. A login then (posted to the main thread) makes that token the
// current one and calls the registered FacebookCallback's onSuccess with a LoginResult, or onCancel,
// or onError. The permissions granted are the token's own. As with the real SDK, where the result
// comes back through the starting activity's CallbackManager, the result goes to the callback of the
// activity that started the login (a registered callback that is that activity), else to the
// callback registered last.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private static AccessToken accountForLogin;
    private static FacebookException errorForLogin;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: the account the login screen signs in with; null makes the user cancel. */
    public static void setAccountForLogin(AccessToken account) {
        accountForLogin = account;
    }

    /** Test hook: the error logins end with (null: none). */
    public static void setErrorForLogin(FacebookException error) {
        errorForLogin = error;
    }

    /** The callback gets the results of logins started from the activity of the CallbackManager. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.remove(callbackManager);
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    public void logInWithReadPermissions(final Activity activity, final Collection<String> permissions) {
        final AccessToken account = accountForLogin;
        final FacebookException error = errorForLogin;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> callback = callbackFor(activity);
                if (error != null) {
                    if (callback != null) callback.onError(error);
                    return;
                }
                if (account == null) {
                    if (callback != null) callback.onCancel();
                    return;
                }
                AccessToken.setCurrentAccessToken(account);
                Set<String> granted = new LinkedHashSet<>();
                Set<String> denied = new LinkedHashSet<>();
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (account.getPermissions().contains(permission)) granted.add(permission);
                        else denied.add(permission);
                    }
                }
                if (callback != null) callback.onSuccess(new LoginResult(account, granted, denied));
            }
        });
    }

    private FacebookCallback<LoginResult> callbackFor(Activity activity) {
        List<FacebookCallback<LoginResult>> registered = new ArrayList<>(callbacks.values());
        for (FacebookCallback<LoginResult> callback : registered) {
            if (callback == (Object) activity) return callback;
        }
        return registered.isEmpty() ? null : registered.get(registered.size() - 1);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
