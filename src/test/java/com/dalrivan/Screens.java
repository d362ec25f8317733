package com.dalrivan;

import android.app.Activity;
import android.content.Intent;
import com.dalrivan.api.DoLoginPet;
import com.dalrivan.api.RequestsManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: launch activities and follow the app's own navigation, with bounded waits. */
public final class Screens {

    private Screens() {
    }

    /** The manifest's LAUNCHER activity of the app, as the device's launcher would start it. */
    public static Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo;
        return main.setClassName(info.packageName, info.name);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started from anywhere, or null within the time given. */
    public static Intent nextStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Follows the app from screen to screen until it rests (no new screen for two seconds) or the time runs out. */
    public static Activity follow(Activity current, long millis) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent next = nextStarted(2500);
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = launch(next);
        }
        return current;
    }

    /** Idles the main looper until the condition holds, for at most the given time. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        return true;
    }

    /** Signs in through the app's own request layer, which stores the session as the login screen does. */
    public static void signIn(String email, String password) {
        new RequestsManager().doLogin(new DoLoginPet(email, password)).blockingFirst();
    }

    /** The message of the error an API call ends with (it must end with one, and with no reply). */
    public static String errorOf(io.reactivex.Observable<?> call) {
        io.reactivex.observers.TestObserver<?> observer = call.test();
        observer.awaitDone(15, java.util.concurrent.TimeUnit.SECONDS).assertNoValues().assertError(Throwable.class);
        return observer.errors().get(0).getMessage();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
