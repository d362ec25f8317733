/*
 * Robolectric tests for the conversations list and a single conversation, run against a stub
 * backend whose JSON tree the tests edit before launching screens and read afterwards to check
 * what the app wrote. setUp signs in and pins the seed conversation's three message timestamps
 * relative to today, so day headers fall in known places. Small helpers find the RecyclerView,
 * wait for an exact row count, bind a row by scrolling to it, and read a TextView. The first test
 * pages the list and opens a conversation; the second sends messages from an open chat.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalrivan.api.GetUsuarioConversacionesPet;
import com.dalrivan.api.RequestsManager;
import com.dalrivan.model.Conversacion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Messages with shops: the conversations (ConversacionesActivity) and one conversation (ConversacionActivity). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final Backend backend = new Backend();
    /**
     * Set from the rule's server, so this field must stay declared after backend, because field
     * initialisers run in order and backend would otherwise still be null here.
     */
    private final StubServer server = backend.server;

    @Before
    public void setUp() {
        Screens.signIn("demo@dalrivan.test", "Demo1234");
        // The seed's conversation 1, on fixed days: the shop two days ago, then the user and the shop yesterday.
        JsonArray mensajes = conversation(0).getAsJsonArray("mensajes");
        String[] fechas = {at(2, "09:00"), at(1, "10:00"), at(1, "11:00")};
        // Message i gets fechas[i], so the seed conversation must hold at least three messages;
        // the dates are computed from today so the day-boundary checks hold on whatever day the
        // test runs.
        for (int i = 0; i < 3; i++) {
            mensajes.get(i).getAsJsonObject().addProperty("fecha", fechas[i]);
        }
    }

    /**
     * Builds the ISO local date daysAgo days before today, then a space, the given time and ":00"
     * seconds; at(1, "10:00") gives yesterday's yyyy-MM-dd followed by " 10:00:00".
     */
    private static String at(int daysAgo, String time) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ISO_LOCAL_DATE) + " " + time + ":00";
    }

    /**
     * Reads the live server tree on each call, so after the app acts the returned object shows
     * what it stored.
     */
    private JsonObject conversation(int index) {
        return server.data().getAsJsonArray("conversaciones").get(index).getAsJsonObject();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /**
     * True only when the adapter count equals count exactly within the wait, so a list that
     * overshoots fails as well.
     */
    private static boolean rows(Activity a, int count) {
        return Screens.waitFor(() -> list(a).getAdapter().getItemCount() == count, 10000);
    }

    private static View row(Activity a, int position) {
        // Scrolling first gets a holder bound for a row that is off screen; without it the lookup
        // below stays null for later positions.
        list(a).scrollToPosition(position);
        // The wait's result is not checked; if no holder appears in time, the dereference on the
        // next line throws and fails the test.
        Screens.waitFor(() -> list(a).findViewHolderForAdapterPosition(position) != null, 2000);
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationsArePagedAndOpeningOneMarksItReadAndShowsItsMessagesByDay() throws Exception {
        // Each copy gets id i, shop 12 and a date 10 + i days ago, so ids 2 to 12 lie 12 to 22
        // days back, all older than the seed conversation, and conversation 12 is the oldest.
        for (int i = 2; i <= 12; i++) {   // eleven older conversations, with shop 12
            // deepCopy keeps the edits below off the seed conversation, whose messages the second
            // half of the test still checks.
            JsonObject c = conversation(0).deepCopy();
            c.addProperty("id_conversacion", i);
            c.addProperty("id_tienda", 12);
            c.addProperty("fecha", at(10 + i, "12:00"));
            JsonArray one = new JsonArray();
            // Only the seed's first message is kept, renumbered to 100 + i and given the
            // conversation's own date.
            one.add(c.getAsJsonArray("mensajes").get(0));
            one.get(0).getAsJsonObject().addProperty("id_mensaje", 100 + i);
            one.get(0).getAsJsonObject().addProperty("fecha", at(10 + i, "12:00"));
            c.add("mensajes", one);
            server.data().getAsJsonArray("conversaciones").add(c);
        }
        Activity list = Screens.launch(ConversacionesActivity.Navigator.createIntent(RuntimeEnvironment.getApplication()));

        // With twelve conversations the first load shows ten rows; scrolling far past the end must
        // load the other two, putting the oldest, shop 12's, last at position 11.
        assertTrue(rows(list, 10));
        View first = row(list, 0);
        assertEquals("La Huerta de Santa Eulalia", text(first, R.id.tvShop));
        // The seed conversation is the newest, so it sits on top with an unread badge of 1.
        assertEquals("1", text(first, R.id.tvNumber));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rlNumber).getVisibility());
        list(list).scrollBy(0, 20000);
        assertTrue(rows(list, 12));
        assertEquals("Café Romea", text(row(list, 11), R.id.tvShop));

        row(list, 0).findViewById(R.id.cv).performClick();
        Intent next = Screens.nextStarted(10000);
        assertNotNull(next);
        assertEquals(ConversacionActivity.class.getName(), next.getComponent().getClassName());
        // Opening it must set leido to 1 on its third message, the shop's reply yesterday at
        // 11:00, and hide the badge.
        assertEquals(1, conversation(0).getAsJsonArray("mensajes").get(2).getAsJsonObject().get("leido").getAsInt());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rlNumber).getVisibility());

        Activity chat = Screens.launch(next);
        assertTrue(rows(chat, 3));
        assertEquals("La Huerta de Santa Eulalia", ((TextView) chat.findViewById(R.id.tvTitle2)).getText().toString());
        String[] texts = {"¡Hola! Gracias por visitarnos. Esta semana tenemos menú degustación 2x1.", "¿Tenéis opciones sin gluten?", "Sí, toda la carta tiene alternativa sin gluten."};
        // Shop messages appear in tvDeOtro and the user's in tvDeMi.
        int[] textIds = {R.id.tvDeOtro, R.id.tvDeMi, R.id.tvDeOtro};
        // A day header shows when a message's day differs from the one before: the first (two days
        // ago) shows one, the second (yesterday) starts a new day, the third shares the second's
        // day and shows none.
        int[] dayShown = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            View m = row(chat, i);
            assertEquals(texts[i], text(m, textIds[i]));
            assertEquals(View.VISIBLE, m.findViewById(textIds[i]).getVisibility());
            assertEquals("message " + i, dayShown[i], m.findViewById(R.id.tvDate).getVisibility());
        }
    }

    @Test
    public void sendingAMessageAddsItToTheConversationAndEmptyTextIsRefused() throws Exception {
        // Fetches the conversations synchronously with the app's own request class and takes the
        // first, so the chat can be launched directly with it.
        Conversacion conversacion = new RequestsManager().getUsuarioConversaciones(new GetUsuarioConversacionesPet("0")).blockingFirst().getConversaciones().get(0);
        Activity chat = Screens.launch(ConversacionActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), conversacion));
        assertTrue(rows(chat, 3));
        EditText comment = chat.findViewById(R.id.etComment);

        comment.setText("   ");
        chat.findViewById(R.id.bSend).performClick();
        // The condition never holds, so this only lets the timeout pass, giving any message sent
        // by mistake time to reach the server before the counts are checked.
        Screens.waitFor(() -> false, 300);
        // Whitespace-only text must be refused with the field error, leaving three messages both
        // on the server and in the list.
        assertEquals(chat.getString(R.string.mensaje_text_void), String.valueOf(comment.getError()));
        assertEquals(3, conversation(0).getAsJsonArray("mensajes").size());
        assertEquals(3, list(chat).getAdapter().getItemCount());

        comment.setText("¿Abrís el domingo?");
        chat.findViewById(R.id.bSend).performClick();

        assertTrue(rows(chat, 4));
        // The new message is appended at index 3 with de set to "usuario".
        JsonObject sent = conversation(0).getAsJsonArray("mensajes").get(3).getAsJsonObject();
        assertEquals("¿Abrís el domingo?", sent.get("texto").getAsString());
        assertEquals("usuario", sent.get("de").getAsString());
        View last = row(chat, 3);
        assertEquals("¿Abrís el domingo?", text(last, R.id.tvDeMi));
        // Its day header shows because today differs from the previous message's day, yesterday.
        assertEquals(View.VISIBLE, last.findViewById(R.id.tvDate).getVisibility());
        assertEquals("", comment.getText().toString());
    }
}
