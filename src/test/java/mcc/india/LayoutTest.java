/*
 * Starts memberme and compares the positions and sizes it receives against values worked out from
 * the screen size and density. f scales with the combined width and height relative to 750 dp. The
 * expected values repeat the same integer truncations as the layout code, so assertEquals can
 * match exactly.
 */
package mcc.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsoluteLayout;

import org.junit.Test;

import anywheresoftware.b4a.keywords.Common;

public class LayoutTest extends Harness {
	/**
	 * BALayout places its children with AbsoluteLayout params, so x, y, width and height can be
	 * read from them.
	 */
	static AbsoluteLayout.LayoutParams placed(memberme m, int id) {
		return (AbsoluteLayout.LayoutParams) m.findViewById(id).getLayoutParams();
	}

	@Test
	public void memberScreenIsLaidOutByItsDesignerScript() throws Exception {
		memberme m = start(memberme.class, new Intent());
		// Waits until activity_create has loaded the layout, since it only runs after the first
		// measure.
		idleUntil(() -> m.findViewById(R.id.airimage) != null);
		int w = m.layout.getWidth(), h = m.layout.getHeight();
		float s = Common.Density;
		// Example with density 1, w 480 and h 800: 1280 / 750 − 1 = 0.7067, so f = 1.212. The
		// panel is then (int)(800 × 1.212) = 969, air is (969 − 40) / 4 = 232, and airTop is
		// (int)(484.5 − 116) = 368.
		double f = 1 + 0.3 * ((w + h) / (750 * s) - 1);
		int panel = (int) (h * f);
		assertEquals(panel, placed(m, R.id.factoreydockpnl).height);
		// The label's text size is the default TextView size scaled by f.
		assertEquals(new android.widget.TextView(m).getTextSize() * f, ((android.widget.TextView) m.findViewById(R.id.dockimglbl)).getTextSize(), 0.01);
		int air = (int) ((panel - 40d * s) / 4d);
		assertEquals(air, placed(m, R.id.airimage).height);
		// air / 2 is integer division, which means airTop can differ by a pixel from a pure
		// floating-point calculation.
		int airTop = (int) (panel / 2d - air / 2);
		assertEquals(airTop, placed(m, R.id.airimage).y);
		assertEquals((int) (airTop - 10d * s - 10d), placed(m, R.id.dockimg).height);
		assertEquals((int) (h * 0.98d - (airTop + air + 10d * s)), placed(m, R.id.factoryimg).height);
		// The factory image must end inside the panel, even though its height is derived from the
		// full height h.
		assertTrue(placed(m, R.id.factoryimg).y + placed(m, R.id.factoryimg).height <= panel);
		// The button height of 44 dp is truncated once after the density and once after f, and the
		// button sits 10 dp above the bottom.
		assertEquals((int) (h - ((int) ((int) (44 * s) * f) + 10d * s)), placed(m, R.id.viewjobbtn).y);
		assertEquals((int) (w * 0.98d - 10d), placed(m, R.id.label3).width);
		assertEquals(h, placed(m, R.id.jobpnl).height);
		assertNoNegativeHeight(m.layout);
	}

	static void assertNoNegativeHeight(android.view.View v) {
		// −1 is MATCH_PARENT; any other negative value, WRAP_CONTENT included, fails and names the
		// view.
		assertTrue(v.toString(), v.getLayoutParams().height >= 0 || v.getLayoutParams().height == -1);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				assertNoNegativeHeight(((android.view.ViewGroup) v).getChildAt(i));
	}
}
