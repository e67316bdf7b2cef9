/*
 * Sets up every test as if it ran in a fresh app process against a local backend. The backend
 * starts once per JVM as a child java process, its output is collected in serverOut, and
 * mcc.server is set so httputils2service sends every request there. Before each test, the statics
 * of main, registerme, memberme and firebasemessaging are reset, and ANDROID_ID is set to DEVICE.
 * The helpers drive the Robolectric main looper, inspect dialogs, and sign users up or activate
 * them by speaking HTTP to the backend directly.
 */
package mcc.india;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import de.donmanfred.CrypterWrapper;

/** Runs the stand-in backend on 127.0.0.1 (mcc.server points the app at it) and starts each test as a new process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
	/**
	 * The device id written into ANDROID_ID, so a user signed up with DEVICE matches the phone
	 * under test.
	 */
	static final String DEVICE = "device-1";
	/**
	 * A StringBuffer because the reader thread appends to it while test threads search it.
	 */
	static final StringBuffer serverOut = new StringBuffer();
	static Process server;

	@Before
	public void newProcess() throws Exception {
		startServer();
		// Only the static, non-final fields of these four classes are touched. processBA,
		// mostCurrent and previousOne become null, isFirst becomes true, processGlobalsRun becomes
		// false, and every other static keeps its value.
		for (Class<?> c : new Class<?>[] {main.class, registerme.class, memberme.class, firebasemessaging.class})
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					if (f.getName().matches("processBA|mostCurrent|previousOne"))
						f.set(null, null);
					else if (f.getName().matches("isFirst|processGlobalsRun"))
						f.set(null, f.getName().equals("isFirst"));
				}
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
	}

	static synchronized void startServer() throws Exception {
		// One backend per JVM; later tests reuse it.
		if (server != null)
			return;
		int port;
		// Binding port 0 and closing the socket yields a port that was free a moment ago, which is
		// then passed to the backend.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Merging stderr into stdout lets a single reader thread capture everything the backend
		// prints.
		server = new ProcessBuilder("java", "stubs/server/Backend.java", String.valueOf(port)).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		new Thread(() -> new BufferedReader(new InputStreamReader(server.getInputStream())).lines().forEach(l -> serverOut.append(l).append('\n'))).start();
		System.setProperty("mcc.server", "http://127.0.0.1:" + port);
		// Blocks for up to 60 s until the backend prints listening, so no request goes out before
		// it can be accepted.
		waitFor(() -> serverOut.indexOf("listening") >= 0, 60);
	}

	/**
	 * Polls every 20 ms in real time and fails with AssertionError once the deadline passes.
	 */
	static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Runs the main looper (clock included) until the condition holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// First runs everything already queued; each later poll advances the virtual clock by 10
		// ms, so posted delays and replies from HTTP threads both get processed, for up to 20 s.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return done.getAsBoolean();
		}, 20);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) throws InterruptedException {
		// setup() takes the activity through create, start, post-create and resume, and the 100 ms
		// idle then lets posted tasks such as memberme's layout polling run.
		T a = Robolectric.buildActivity(activity, intent.setClass(RuntimeEnvironment.getApplication(), activity)).setup().get();
		idle();
		return a;
	}

	static main startMain() throws InterruptedException {
		main m = start(main.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// main is ready only after its SQL database is initialized, which the tests use as the
		// sign that the database copy has finished.
		idleUntil(() -> main._sql1 != null && main._sql1.IsInitialized());
		return m;
	}

	static String dialogMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Counts every AlertDialog shown so far whose message equals the text exactly, so tests can
	 * assert that a message appeared exactly once.
	 */
	static long shown(String message) {
		return ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
	}

	/** Signs a user up at the backend as registerme does, and follows the mailed link when asked to. */
	static void signUp(String id, String password, String device, boolean activate) throws Exception {
		CrypterWrapper c = new CrypterWrapper();
		// Encrypts the password with the same key and IV as registerme, so the backend stores what
		// the app would send.
		c.Initialize(null, "YOUR_KEY_16_CHAR", "YOUR_IV_16_CHARS");
		get("/mccdata/loginmobile/signup2.php?Action=Register&FullName=Ann&deviceid=" + device + "&UserID=" + URLEncoder.encode(id, "UTF-8")
				+ "&Password=" + URLEncoder.encode(c.encrypt(password), "UTF-8"));
		if (activate)
			activate(id);
	}

	static void activate(String id) throws Exception {
		// The lazy \S+? skips the scheme and host of the logged link, and the group captures
		// everything from /mccdata onward, so the path can be reissued against mcc.server.
		Pattern link = Pattern.compile("Confirmation link for " + Pattern.quote(id) + ": \\S+?(/mccdata\\S+)");
		String[] path = new String[1];
		waitFor(() -> {
			Matcher m = link.matcher(serverOut.toString());
			// A one-element array carries the match out of the lambda, because the lambda cannot
			// assign a local variable.
			return m.find() && (path[0] = m.group(1)) != null;
		}, 10);
		get(path[0]);
	}

	static String get(String path) throws Exception {
		// Paths are resolved against the current mcc.server, so a test that points mcc.server
		// elsewhere also moves these calls.
		try (java.io.InputStream in = new URL(System.getProperty("mcc.server") + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
