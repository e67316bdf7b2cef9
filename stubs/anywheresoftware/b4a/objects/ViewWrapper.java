// Stand-in for the B4A runtime's ViewWrapper: a view placed by left, top, width and height in pixels.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	private AbsoluteLayout.LayoutParams placed() {
		return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
	}

	private void layout(Runnable change) {
		change.run();
		getObject().requestLayout();
	}

	public int getLeft() {
		return placed().x;
	}

	public void setLeft(int left) {
		layout(() -> placed().x = left);
	}

	public int getTop() {
		return placed().y;
	}

	public void setTop(int top) {
		layout(() -> placed().y = top);
	}

	public int getWidth() {
		return getObject().getLayoutParams().width;
	}

	public void setWidth(int width) {
		layout(() -> getObject().getLayoutParams().width = width);
	}

	public int getHeight() {
		return getObject().getLayoutParams().height;
	}

	public void setHeight(int height) {
		layout(() -> getObject().getLayoutParams().height = height);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void SendToBack() {
		ViewGroup parent = (ViewGroup) getObject().getParent();
		parent.removeView(getObject());
		parent.addView(getObject(), 0);
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}
}
