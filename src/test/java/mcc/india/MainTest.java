/*
 * Tests the login screen against the local backend: splash and database copy, input checks, the
 * server's answers, device binding, automatic sign-in for a stored logged-in user, links to other
 * screens, the quit prompt, and showing a pushed message. The helpers fill in and submit the form,
 * read the first row of appusers1, and report which activity main started.
 */
package mcc.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.objects.FirebaseMessageWrapper;
import anywheresoftware.b4a.sql.SQL;

public class MainTest extends Harness {
	static void login(main m, String id, String password) {
		m._useridtxt.setText(id);
		m._passtxt.setText(password);
		// The 100 ms idle is enough for dialogs that appear without a server round trip; use
		// loginAnswered when the server must reply.
		m._loginbtn.getObject().performClick();
		idle();
	}

	static void loginAnswered(main m, String id, String password) throws InterruptedException {
		login(m, id, password);
		// A server answer either finishes main, on success, or writes text into lblmessage.
		idleUntil(() -> m.isFinishing() || m._lblmessage.getText().length() > 0);
	}

	static String stored(String column) {
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		c.setObject(main._sql1.ExecQuery("SELECT * FROM appusers1"));
		// null means no user is stored locally.
		if (c.getRowCount() == 0)
			return null;
		c.setPosition(0);
		return c.GetString(column);
	}

	static String startedActivity(main m) {
		Intent next = shadowOf(m).getNextStartedActivity();
		while (next != null && next.getComponent() == null) // permission requests
			next = shadowOf(m).getNextStartedActivity();
		// Short names start with a dot, such as .memberme, because the class lives in the
		// application package.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void startShowsSplashThenLoginScreenAndCopiesDatabase() throws Exception {
		main m = startMain();
		assertEquals("FIELDLY", m.getSupportActionBar().getTitle());
		assertTrue(new java.io.File(m.getFilesDir(), "mccdata.sql").exists());
		assertNull(stored("userid"));
		assertEquals(View.VISIBLE, m._splashpanel.getObject().getVisibility());
		// The splash panel hides after a 3 s delay in virtual time; focus then moves to the user
		// id field.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, m._splashpanel.getObject().getVisibility());
		assertTrue(m._useridtxt.getObject().isFocused());
	}

	@Test
	public void loginReachesMemberScreenAndRefusesWhatTheServerRefuses() throws Exception {
		signUp("ann", "Secret1!", DEVICE, false);
		main m = startMain();
		// Each empty field is refused locally with a dialog before any request is made.
		login(m, "", "x");
		assertEquals("Please enter User ID.", dialogMessage());
		login(m, "ann", "");
		assertEquals("Please enter Password.", dialogMessage());
		loginAnswered(m, "ann", "Wrong1!");
		assertEquals("Wrong User ID or Password!", m._lblmessage.getText());
		loginAnswered(m, "ann", "Secret1!");
		// The right password for an account not yet activated produces a message different from
		// the one for a wrong password.
		assertEquals("Account is not activated!", m._lblmessage.getText());
		activate("ann");
		loginAnswered(m, "ann", "Secret1!");
		assertEquals(".memberme", startedActivity(m));
		assertEquals("Ann", main._strusername);
		// The local row stores the user id encrypted with main's crypter, and loginout records the
		// signed-in state.
		assertEquals(main._crypt.encrypt("ann"), stored("userid"));
		assertEquals("login", stored("loginout"));
	}

	@Test
	public void userBoundToAnotherDeviceIsRefusedAndRemovedLocally() throws Exception {
		signUp("bob", "Secret1!", "other-device", true);
		main m = startMain();
		// A local row is inserted first, so the test can see it deleted when the server reports
		// the other device.
		main._sql1.ExecNonQuery("INSERT INTO appusers1 VALUES('','','','','','','x','y','')");
		login(m, "bob", "Secret1!");
		idleUntil(() -> dialogMessage().contains("already registered with other device"));
		assertNull(stored("userid"));
		// The refusal leaves main open on the login screen.
		assertFalse(m.isFinishing());
	}

	@Test
	public void storedLoggedInUserSignsInAgainAtStart() throws Exception {
		signUp("cat", "Secret1!", DEVICE, true);
		startMain();
		// Writes an encrypted id and password with loginout set to login. newProcess then resets
		// the statics while the database file stays in place, so the next start finds the row and
		// signs in without input.
		main._sql1.ExecNonQuery2("INSERT INTO appusers1 VALUES('','','','','','',?,?,'login')",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {main._crypt.encrypt("cat"), main._crypt.encrypt("Secret1!")}));
		newProcess();
		main m = startMain();
		idleUntil(m::isFinishing);
		assertEquals(".memberme", startedActivity(m));
		assertEquals("Ann", main._strusername);
	}

	@Test
	public void linksOpenTheirScreens() throws Exception {
		main m = startMain();
		m._lblforgot.getObject().performClick();
		assertEquals(".forgotme", startedActivity(m));
		m._resetpasslbl.getObject().performClick();
		assertEquals(".resetpass", startedActivity(m));
		m._lblsignup.getObject().performClick();
		assertEquals(".registerme", startedActivity(m));
		// Starting the two screens directly checks that they register themselves as visible and
		// set mostCurrent.
		start(forgotme.class, new Intent());
		start(resetpass.class, new Intent());
		assertTrue(main.isAnyActivityVisible());
		assertNotEquals(null, forgotme.mostCurrent);
	}

	@Test
	public void backKeyAsksBeforeQuitting() throws Exception {
		main m = startMain();
		// The first answer, NEGATIVE, must leave main running, so the loop opens the prompt again;
		// only POSITIVE finishes it.
		for (int answer : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			assertFalse(m.isFinishing());
			m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle();
			assertEquals("Do you really want to quit. ?", dialogMessage());
			ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
			idle();
		}
		assertTrue(m.isFinishing());
	}

	@Test
	public void pushedMessageIsShownOnceByMain() throws Exception {
		signUp("dan", "Secret1!", DEVICE, true);
		main m = startMain();
		loginAnswered(m, "dan", "Secret1!");
		HashMap<Object, Object> message = new HashMap<>();
		message.put("title", "News");
		message.put("body", "Depot closes at 6");
		// Delivered on the topic general, which the login flow subscribed to through
		// firebasemessaging.
		assertTrue(FirebaseMessageWrapper.send("general", message));
		idle();
		assertEquals("Depot closes at 6", main._notimessage);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Opens main with the very intent the notification would send when tapped.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		org.robolectric.android.controller.ActivityController<main> c = org.robolectric.Robolectric.buildActivity(main.class, tap).setup();
		idleUntil(() -> shown("'Depot closes at 6'") == 1);
		// Pausing and resuming must not show the message again; the count stays at 1.
		c.pause().resume();
		idle();
		assertEquals(1, shown("'Depot closes at 6'"));
	}
}
