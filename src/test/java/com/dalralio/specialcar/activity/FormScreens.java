/*
 * Helpers for the form-screen tests, built on the shadow application's latest popup window and the
 * paused main looper. dialog and answer read and confirm one-button dialogs, and pick types into
 * an edit and chooses the first server suggestion. tap clicks and runs what the click posted,
 * started pops the next started activity, and get reads a server answer without going through the
 * app.
 */
package com.dalralio.specialcar.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;

/** What the tests of the form screens share: their popups, dialogs, suggestions and taps. */
abstract class FormScreens extends AppTest {

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The texts of the dialog (or popup) on top, "" when none shows. */
	static String dialog() {
		// Runs the tasks already due first, so a dialog posted by a click is showing.
		idle(0);
		return popup() != null && popup().isShowing() ? texts(popup().getContentView()) : "";
	}

	/** Reads the one-button dialog on top and closes it with its 确定, as the user does. */
	static String answer() {
		String shown = dialog();
		popup().getContentView().findViewById(R.id.my51dialog_btn2).performClick();
		return shown;
	}

	static void idle(long millis) {
		// Advances the paused looper's clock, running the delayed tasks that fall due within it; 0
		// runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle(0);
	}

	/** Types into the edit and picks the first suggestion the server lists; returns the rows shown. */
	static String pick(TextView edit, String typed) throws InterruptedException {
		edit.setText(typed);
		waitFor(() -> popup() != null && popup().isShowing());
		ListView rows = popup().getContentView().findViewById(R.id.sub_listpop_listview);
		String shown = texts(rows);
		// Row 0 is clicked after the rows are read, so the returned text is the list as shown
		// before the choice.
		shadowOf(rows).performItemClick(0);
		return shown;
	}

	/** The next screen the app started. */
	static Intent started() {
		// Each call takes one intent off the queue, and null comes back when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** What the server answers to a plain request (as another user's app would send it). */
	static String get(String url) throws IOException {
		return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
	}
}
