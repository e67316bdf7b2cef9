/*
 * Keeps the static mostCurrent pointing at this screen while it is created or resumed, and clears
 * it on pause. No layout or events are attached.
 */
package mcc.india;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class forgotme extends AppCompatActivity {
	public static forgotme mostCurrent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
