// Stand-in for the B4A runtime's SpinnerWrapper and its B4ASpinner view, which keeps the text size set on it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
	public static class B4ASpinner extends Spinner {
		public float textSize = 16;

		public B4ASpinner(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	public float getTextSize() {
		return getObject().textSize;
	}

	public void setTextSize(float size) {
		getObject().textSize = size;
	}
}
