// Stand-in for the ABExtDrawing library: drawing on Android's Canvas with a configurable Paint.
package com.AB.ABExtDrawing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
	public void drawBitmap(CanvasWrapper canvas, Bitmap bitmap, Rect src, Rect dst, ABPaint paint) {
		canvas.canvas.drawBitmap(bitmap, src, dst, paint.paint);
	}

	public static class ABPaint {
		private Paint paint;

		public void Initialize() {
			paint = new Paint();
		}

		public void SetFilterBitmap(boolean filter) {
			paint.setFilterBitmap(filter);
		}

		public void SetAntiAlias(boolean antiAlias) {
			paint.setAntiAlias(antiAlias);
		}
	}
}
