/*
 * Calls registerme's password, email and folder checks directly with chosen inputs, and runs the
 * login and sign-up flows with mcc.server pointing at a closed port. _isinsidedir is private, so
 * it is reached through reflection.
 */
package mcc.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Method;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends Harness {
	/**
	 * The four flags on and a length range of 6 to 20.
	 */
	static boolean strong(String password) throws Exception {
		return registerme._isvalidpassword(password, true, true, true, true, 6, 20);
	}

	@Test
	public void passwordNeedsEachKindOfCharacterAndALengthOf6To20WithoutSpaces() throws Exception {
		assertTrue(strong("Secret1!"));
		// In order, these lack characters, an upper case letter, a lower case letter, a digit and
		// a special character, then contain a space, have 5 characters, and have 21.
		for (String weak : new String[] {"", "secret1!", "SECRET1!", "Secretx!", "Secret12", "Sec et1!", "Se1!x", "Secret1!Secret1!Secr1"})
			assertFalse(weak, strong(weak));
		// With every flag off and both limits 0, even a string containing a space passes.
		assertTrue(registerme._isvalidpassword("any thing", false, false, false, false, 0, 0));
		// A maximum of 0 sets no upper bound, while a minimum of 6 still refuses 5 characters.
		assertTrue(registerme._isvalidpassword("abcdef", false, false, false, false, 6, 0));
		assertFalse(registerme._isvalidpassword("abcde", false, false, false, false, 6, 0));
	}

	@Test
	public void emailNeedsALocalPartAndADottedDomain() throws Exception {
		assertTrue(registerme._validate_email("Ann.Lee+work@mail.example.co"));
		// Refused cases: no dot in the domain, a space, an empty local part, a trailing dot, and a
		// domain starting with a hyphen.
		for (String bad : new String[] {"ann@example", "ann lee@example.com", "@example.com", "ann@example.com.", "ann@-example.com"})
			assertFalse(bad, registerme._validate_email(bad));
	}

	@Test
	public void photoFileMustStayInsideItsFolder() throws Exception {
		Method inside = registerme.class.getDeclaredMethod("_isinsidedir", String.class, String.class);
		inside.setAccessible(true);
		// The name is normalized before the check, so sub/../gus.jpg counts as inside, while the
		// folder itself (.) and a sibling such as ext2 that shares the prefix do not.
		assertEquals(true, inside.invoke(null, "/tmp/ext", "gus.jpg"));
		assertEquals(true, inside.invoke(null, "/tmp/ext/", "sub/../gus.jpg"));
		assertEquals(false, inside.invoke(null, "/tmp/ext", "../gus.jpg"));
		assertEquals(false, inside.invoke(null, "/tmp/ext", "../ext2/gus.jpg"));
		assertEquals(false, inside.invoke(null, "/tmp/ext", "."));
	}

	@Test
	public void failedRequestsAreReported() throws Exception {
		String server = System.getProperty("mcc.server");
		// The port is taken and released at once, so requests to it are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("mcc.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		try {
			main m = startMain();
			MainTest.login(m, "ann", "Secret1!");
			// A refused login request shows this dialog once and a toast with the exception text.
			idleUntil(() -> shown("Check Internet Connection") == 1);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
			registerme r = start(registerme.class, new Intent());
			// Opening sign-up adds two more of the same dialog, three in total.
			idleUntil(() -> shown("Check Internet Connection") == 3);
			RegisterTest.fill(r, "ivy", "Secret1!", "Ivy", "Pune", "99", "ivy@example.com");
			ShadowToast.reset();
			r._btnregister.getObject().performClick();
			idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
			assertFalse(r.isFinishing());
		} finally {
			// Restored in finally so later tests reach the backend again.
			System.setProperty("mcc.server", server);
		}
	}
}
