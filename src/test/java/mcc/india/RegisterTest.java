/*
 * Tests the sign-up screen: loading the company list and details, the order of field checks,
 * storing the user locally, refusing a duplicate id, choosing and uploading a photo, clearing the
 * form, and showing the password rules panel. open starts main first so the database copy exists,
 * then waits for the four-entry company spinner and the first company's details. register waits
 * for either of the two outcomes, a finished screen or the in-use dialog.
 */
package mcc.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.sql.SQL;

public class RegisterTest extends Harness {
	/** Sign-up is opened from the login screen, which has copied the database. */
	static registerme open() throws Exception {
		startMain();
		registerme r = start(registerme.class, new Intent());
		// Four entries are the prompt plus three companies; C1001 shows that the first company's
		// details have arrived.
		idleUntil(() -> r._companyspn.getObject().getCount() == 4 && registerme._mcompanyid.equals("C1001"));
		return r;
	}

	static void fill(registerme r, String id, String password, String name, String location, String mobile, String email) {
		r._useridtxt.setText(id);
		r._userpasstxt.setText(password);
		r._usernametxt.setText(name);
		r._useraddresstxt.setText(location);
		r._usermobilenotxt.setText(mobile);
		r._useremailtxt.setText(email);
	}

	static void register(registerme r) throws Exception {
		r._btnregister.getObject().performClick();
		// Success finishes registerme; a taken id shows the dialog instead.
		idleUntil(() -> r.isFinishing() || shown("The user id '" + r._useridtxt.getText() + "' is already in used") > 0);
	}

	static void choosePhoto(registerme r, boolean chosen) throws Exception {
		r._userimg.getObject().performClick();
		// The click starts a chooser whose wrapped intent is GET_CONTENT; the test answers it
		// directly.
		Intent chooser = shadowOf(r).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Uri photo = Uri.parse("content://photos/1");
		// The content URI is backed by the launcher icon asset, so decoding yields a real bitmap.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo,
				RuntimeEnvironment.getApplication().getAssets().open("ic_launcher.png"));
		// A cancel arrives with no data intent at all.
		shadowOf(r).receiveResult(chooser, chosen ? Activity.RESULT_OK : Activity.RESULT_CANCELED, chosen ? new Intent().setData(photo) : null);
		idle();
	}

	@Test
	public void signUpScreenLoadsCompanyDetailsAndList() throws Exception {
		registerme r = open();
		assertEquals("MCC-INDIA", registerme._mcompanyname);
		assertEquals("images/mcc", registerme._mimagepath);
		assertEquals(25, registerme._mnoofusers);
		assertEquals("Select Your Company", r._companyspn.getObject().getItemAtPosition(0));
		assertEquals("SEA-LINK", r._companyspn.getObject().getItemAtPosition(3));
		assertEquals("FieldApp", r.getSupportActionBar().getTitle());
	}

	@Test
	public void choosingACompanyLoadsItsDetailsAndThePromptIsRefused() throws Exception {
		registerme r = open();
		Spinner s = r._companyspn.getObject();
		s.setSelection(2);
		// Position 2 is the second company after the prompt, so its id is C1002.
		idleUntil(() -> registerme._mcompanyid.equals("C1002"));
		assertEquals("BLUE DART & CO", registerme._mcompanyname);
		s.setSelection(0);
		idleUntil(() -> shown("Must select an item from the list") == 1);
		// Selecting the prompt shows a dialog and leaves the details of the previous company in
		// place.
		assertEquals("BLUE DART & CO", registerme._mcompanyname);
	}

	@Test
	public void registerChecksTheFieldsThenKeepsTheUser() throws Exception {
		registerme r = open();
		// Each row holds the six inputs followed by the expected dialog text. Rows differ from the
		// valid input in only one field, which shows that the checks run in this order and stop at
		// the first failure.
		String[][] refused = {
				{"", "Secret1!", "Ann", "Pune", "99", "ann@example.com", "Please enter User ID"},
				{"eve", "", "Ann", "Pune", "99", "ann@example.com", "Please enter Password"},
				{"eve", "secret", "Ann", "Pune", "99", "ann@example.com", "password format is incorrect"},
				{"eve", "Secret1!", "", "Pune", "99", "ann@example.com", "Please enter Full Name"},
				{"eve", "Secret1!", "Ann", "Pune", "99", "ann@example", "Email format is incorrect"}};
		for (String[] c : refused) {
			fill(r, c[0], c[1], c[2], c[3], c[4], c[5]);
			r._btnregister.getObject().performClick();
			idle();
			assertEquals(c[6], dialogMessage());
		}
		// The rejected password format leaves the rules panel visible.
		assertEquals(View.VISIBLE, r._passrequirpnl.getObject().getVisibility());
		fill(r, "eve", "Secret1!", "Eve", "Pune", "99", "eve@example.com");
		register(r);
		assertTrue(r.isFinishing());
		SQL.CursorWrapper row = new SQL.CursorWrapper();
		row.setObject(registerme._sql1.ExecQuery("SELECT * FROM appusers1"));
		row.setPosition(0);
		assertEquals(registerme._crypt.encrypt("eve"), row.GetString("userid"));
		// The Firebase token is stored with the user, and loginout stays empty because registering
		// does not sign in.
		assertEquals(firebasemessaging._mtoken, row.GetString("firebaseid"));
		assertEquals("", row.GetString("loginout"));
		registerme again = open();
		fill(again, "eve", "Secret1!", "Eve", "Pune", "99", "eve@example.com");
		register(again);
		// A second registration with the same id is refused by the server, and the screen stays
		// open.
		assertFalse(again.isFinishing());
		activate("eve");
		main m = startMain();
		MainTest.loginAnswered(m, "eve", "Secret1!");
		assertEquals(".memberme", MainTest.startedActivity(m));
	}

	@Test
	public void photoIsChosenOrCancelledAndUploadedOnlyFromItsFolder() throws Exception {
		registerme r = open();
		choosePhoto(r, false);
		assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
		assertNull(r._userimg.getBitmap());
		choosePhoto(r, true);
		assertNotNull(r._userimg.getBitmap());
		// After a photo is chosen, imglbl is the first child of its parent.
		assertEquals(r._imglbl.getObject(), ((android.view.ViewGroup) r._imglbl.getObject().getParent()).getChildAt(0));
		fill(r, "../fay", "Secret1!", "Fay", "Pune", "99", "fay@example.com");
		register(r);
		// A user id containing ../ must not produce fay.jpg in the parent of external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory().getParentFile(), "fay.jpg").exists());
		// Removed beforehand so that waitFor detects this run's upload rather than a file from an
		// earlier run.
		File uploaded = new File("target/uploads/images/mcc/appuserimages/gus.jpg");
		uploaded.delete();
		registerme g = open();
		choosePhoto(g, true);
		fill(g, "gus", "Secret1!", "Gus", "Pune", "99", "gus@example.com");
		register(g);
		waitFor(uploaded::exists, 10);
		// The chosen photo is saved locally under the user id as well as uploaded.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "gus.jpg").length() > 0);
	}

	@Test
	public void clearEmptiesTheFields() throws Exception {
		registerme r = open();
		fill(r, "hal", "x", "Hal", "Pune", "99", "hal@example.com");
		r._passrequirpnl.setVisible(true);
		r._clrbtn.getObject().performClick();
		for (anywheresoftware.b4a.objects.EditTextWrapper t : new anywheresoftware.b4a.objects.EditTextWrapper[] {r._useridtxt, r._userpasstxt, r._usernametxt, r._useraddresstxt, r._usermobilenotxt, r._useremailtxt})
			assertEquals("", t.getText());
		// Clearing also hides the rules panel and returns focus to the user id field.
		assertEquals(View.GONE, r._passrequirpnl.getObject().getVisibility());
		assertTrue(r._useridtxt.getObject().isFocused());
	}

	@Test
	public void passwordRulesShowWhileThePasswordHasTheFocus() throws Exception {
		registerme r = open();
		// The panel follows focus: visible while the password field has focus, gone once another
		// field takes it.
		r._userpasstxt.RequestFocus();
		assertEquals(View.VISIBLE, r._passrequirpnl.getObject().getVisibility());
		r._usernametxt.RequestFocus();
		assertEquals(View.GONE, r._passrequirpnl.getObject().getVisibility());
	}
}
