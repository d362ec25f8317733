/*
 * Drives the email sign-up, the password reminder and the tour shown after sign-in under
 * Robolectric against a stub backend. Navigation is followed by taking each next started intent
 * and launching it by hand, and server-side effects are checked in the stub server's JSON data.
 * The sign-up test submits the form repeatedly, fixing one field each time, so it depends on the
 * order in which the form checks its fields. The tour test walks all four pages and checks their
 * texts, the start button and the page dots.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/** Signing up with email, the password reminder, and the tour shown after signing in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * server is read from backend during field initialization, so it must stay declared after it.
     */
    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;

    /**
     * Compares the field's error with the string resource; String.valueOf makes a missing error
     * read as null in the failure message.
     */
    private static void assertError(TextView field, int message) {
        assertEquals(field.getContext().getString(message), String.valueOf(field.getError()));
    }

    @Test
    public void registerWithEmailValidatesEachFieldThenCreatesTheAccount() throws Exception {
        // Pre-login screen, then the register choice, then the email form; each next screen is
        // taken from the app's started intents and launched by hand.
        Activity pre = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityPreLogin.class));
        pre.findViewById(R.id.tvToRegister).performClick();
        Activity register = Screens.launch(SignInTest.expectNext(ActivityRegister.class));
        register.findViewById(R.id.bRegisterWithEmail).performClick();
        Activity form = Screens.launch(SignInTest.expectNext(ActivityRegisterWithEmail.class));
        // Opening the email form finishes the register choice screen.
        assertTrue(register.isFinishing());
        View send = form.findViewById(R.id.bRegisterWithEmail);
        EditText name = form.findViewById(R.id.etName);
        EditText surname = form.findViewById(R.id.etSurname);
        EditText email = form.findViewById(R.id.etEmail);
        EditText password = form.findViewById(R.id.etPassword);
        EditText zip = form.findViewById(R.id.etZipCode);
        EditText year = form.findViewById(R.id.etBirthYear);

        // Each click fails on the first invalid field, and the next step fixes it. These steps
        // therefore follow the form's check order: name, surname, email, password, zip code, sex,
        // birth year, then the terms switch.
        send.performClick();
        assertError(name, R.string.login_error_name_void);
        name.setText("Nuria");
        send.performClick();
        assertError(surname, R.string.login_error_surname_void);
        surname.setText("Sanz");
        send.performClick();
        assertError(email, R.string.login_error_user_void);
        email.setText("nuria.sanz");
        send.performClick();
        assertError(email, R.string.login_error_email_invalid);
        email.setText("nuria.sanz@dalrivan.test");
        send.performClick();
        assertError(password, R.string.login_error_pass_void);
        password.setText("abc");
        send.performClick();
        assertError(password, R.string.login_error_pass_invalid);
        password.setText("Nuria2024");
        send.performClick();
        assertError(zip, R.string.register_with_email_error_zipcode_void);
        zip.setText("999");
        send.performClick();
        assertError(zip, R.string.register_with_email_error_zipcode_invalid);
        zip.setText("30001");
        send.performClick();
        // A missing sex is reported in a dialog, not on a field, so the dialog is dismissed before
        // position 2 is chosen.
        assertEquals(form.getString(R.string.login_error_sex_void), SignInTest.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((Spinner) form.findViewById(R.id.sSex)).setSelection(2);
        send.performClick();
        assertError(year, R.string.register_with_email_error_birthyear_void);
        year.setText("1900");
        send.performClick();
        assertError(year, R.string.register_with_email_error_birthyear_old);
        // The current year minus 17 is too young, just as 1900 above is too old.
        year.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 17));
        send.performClick();
        assertError(year, R.string.register_with_email_error_birthyear_18);
        year.setText("1990");
        send.performClick();
        assertError((TextView) form.findViewById(R.id.tvAccept), R.string.register_with_email_error_accept_void);
        // While the terms are unaccepted, no screen starts within 300 ms.
        assertTrue(Screens.nextStarted(300) == null);

        ((SwitchCompat) form.findViewById(R.id.swAccept)).setChecked(true);
        send.performClick();

        // With every field valid, the account is created and the tour opens.
        SignInTest.expectNext(TourActivity.class);
        JsonObject user = null;
        // The new user is found by email rather than by its place in the array.
        for (JsonElement u : server.data().getAsJsonArray("usuarios")) {
            if ("nuria.sanz@dalrivan.test".equals(u.getAsJsonObject().get("email").getAsString())) {
                user = u.getAsJsonObject();
            }
        }
        assertNotNull(user);
        assertEquals("Sanz", user.get("apellidos").getAsString());
        // Sex position 2 is sent as mujer.
        assertEquals("mujer", user.get("sexo").getAsString());
        assertEquals("30001", user.get("cp").getAsString());
        assertEquals("1990", user.get("fecha_nacimiento").getAsString());
        // The session now holds the new account's id, so registering also signs in.
        assertEquals(user.get("id_usuario").getAsLong(), MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario());
    }

    @Test
    public void passwordReminderValidatesThenShowsTheServerMessage() throws Exception {
        Activity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
        login.findViewById(R.id.tvToRemember).performClick();
        Activity remember = Screens.launch(SignInTest.expectNext(ActivityRemember.class));
        EditText email = remember.findViewById(R.id.etEmail);
        View send = remember.findViewById(R.id.bRemember);

        // Empty and malformed emails are refused on the field before any request.
        send.performClick();
        assertError(email, R.string.login_error_user_void);
        email.setText("demo@");
        send.performClick();
        assertError(email, R.string.login_error_email_invalid);

        email.setText("nadie@dalrivan.test");
        send.performClick();
        // An unknown email gets the server's message in a dialog.
        assertEquals("No hay ninguna cuenta con el email nadie@dalrivan.test", SignInTest.awaitDialog());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        email.setText("demo@dalrivan.test");
        send.performClick();
        String message = SignInTest.awaitDialog();
        assertTrue(message, message.startsWith("Te hemos enviado un email a demo@dalrivan.test"));
        // The confirm button closes the reminder screen; idling the looper lets that run before
        // isFinishing is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(remember.isFinishing());
    }

    /**
     * Returns the view of the attached fragment whose position argument matches, or null when no
     * attached fragment has that position.
     */
    private static View slide(TourActivity tour, int position) {
        for (Fragment f : tour.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void tourShowsFourSlidesAndTheLastOpensMain() throws Exception {
        TourActivity tour = (TourActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TourActivity.class));
        ViewPager pager = tour.findViewById(R.id.pager);
        ViewGroup dots = tour.findViewById(R.id.llButtons);
        String[] titles = tour.getResources().getStringArray(R.array.tour_title);
        String[] subtitles = tour.getResources().getStringArray(R.array.tour_subtitle);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());

        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            // Idling lets the page change and its fragments settle before the slide is read.
            ShadowLooper.idleMainLooper();
            View slide = slide(tour, page);
            assertEquals(titles[page], ((TextView) slide.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(subtitles[page], ((TextView) slide.findViewById(R.id.tvSubtitle)).getText().toString());
            // The start button shows only on the last page and is INVISIBLE elsewhere, while the
            // dots row is GONE on that page.
            assertEquals(page == 3 ? View.VISIBLE : View.INVISIBLE, slide.findViewById(R.id.bStart).getVisibility());
            assertEquals(page == 3 ? View.GONE : View.VISIBLE, dots.getVisibility());
            // The current page's dot has one fill color and every other dot another.
            for (int d = 0; d < 4; d++) {
                int color = ((GradientDrawable) dots.getChildAt(d).getBackground()).getColor().getDefaultColor();
                assertEquals("dot " + d + " on page " + page, d == page ? 0xFF1565C0 : 0xFFBDBDBD, color);
            }
        }

        // The last slide's start button opens the main screen and finishes the tour.
        slide(tour, 3).findViewById(R.id.bStart).performClick();
        SignInTest.expectNext(ActivityMain.class);
        assertTrue(tour.isFinishing());
    }
}
