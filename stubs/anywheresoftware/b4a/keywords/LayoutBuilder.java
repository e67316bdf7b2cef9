// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout/<name>.xml into a panel (a top-level
// match_parent, as an anchored view, takes the panel's size in pixels), binds each view with an id to the
// module's _<id> field and its subs, then runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	private static int width, height;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
	}

	/**
	 * Layouts come from Android XML resources, found by name and inflated; the B4A runtime's
	 * LoadLayout reads its own .bal layout files from the assets instead.
	 */
	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		name = name.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, null);
		HashMap<String, ViewWrapperAndAnchor> views = new HashMap<>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(v);
			if (v.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT)
				v.getLayoutParams().width = parent.getWidth();
			if (v.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT)
				v.getLayoutParams().height = parent.getHeight();
			bind(v, ba, views);
		}
		Class<?> script;
		try {
			script = Class.forName(ba.packageName + ".designerscripts.LS_" + name);
		} catch (ClassNotFoundException e) {
			return;
		}
		width = parent.getWidth();
		height = parent.getHeight();
		script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
				.invoke(null, ba, parent, new LayoutValues(), new HashMap<>(), views, width, height, Common.Density);
	}

	private static void bind(View v, final BA ba, Map<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v.getId() != View.NO_ID) {
			final String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			ViewWrapperAndAnchor vwa = new ViewWrapperAndAnchor();
			vwa.vw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
			views.put(name, vwa);
			try {
				Field f = Class.forName(ba.className).getField("_" + name);
				Object owner = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : ba.activity;
				if (f.get(owner) == null)
					f.set(owner, f.getType().getDeclaredConstructor().newInstance());
				((AbsObjectWrapper<?>) f.get(owner)).setObject(v);
			} catch (NoSuchFieldException e) {
				// a view that the module does not bind
			}
			if (ba.subExists(name + "_click"))
				v.setOnClickListener(x -> ba.raiseEventFromUI(x, name + "_click"));
			if (ba.subExists(name + "_focuschanged"))
				v.setOnFocusChangeListener((x, hasFocus) -> ba.raiseEventFromUI(x, name + "_focuschanged", hasFocus));
			if (v instanceof AdapterView && ba.subExists(name + "_itemclick"))
				((AdapterView<?>) v).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					int shown;

					public void onItemSelected(AdapterView<?> p, View x, int position, long rowId) {
						if (position != shown) {
							shown = position;
							ba.raiseEventFromUI(p, name + "_itemclick", position, p.getItemAtPosition(position));
						}
					}

					public void onNothingSelected(AdapterView<?> p) {
					}
				});
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, views);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Auto-scale: every view's left, top, width, height and text size times 1 + rate * ((width + height) / 750dip - 1). */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double f = 1 + scaleRate * ((width + height) / (750 * Common.Density) - 1);
		for (ViewWrapperAndAnchor a : views.values()) {
			ViewWrapper<?> vw = a.vw;
			vw.setLeft((int) (vw.getLeft() * f));
			vw.setTop((int) (vw.getTop() * f));
			vw.setWidth((int) (vw.getWidth() * f));
			vw.setHeight((int) (vw.getHeight() * f));
			if (vw.getObject() instanceof TextView)
				((TextView) vw.getObject()).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) vw.getObject()).getTextSize() * f));
		}
	}
}
