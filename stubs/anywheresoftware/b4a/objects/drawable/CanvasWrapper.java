// Stand-in for the B4A core runtime: a canvas on a bitmap, with the bitmap and rectangle wrappers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
	private Canvas canvas;

	public void Initialize2(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
	}
	public void DrawColor(int color) {
		canvas.drawColor(color);
	}
	public void DrawBitmap(Bitmap bitmap, Rect source, Rect destination) {
		canvas.drawBitmap(bitmap, source, destination, new Paint(Paint.FILTER_BITMAP_FLAG));
	}
	private static Paint paint(Typeface typeface, float size) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(typeface);
		p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, BA.applicationContext.getResources().getDisplayMetrics()));
		return p;
	}
	public float MeasureStringHeight(String text, Typeface typeface, float size) {
		Rect r = new Rect();
		paint(typeface, size).getTextBounds(text, 0, text.length(), r);
		return r.height();
	}
	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color, Paint.Align align) {
		Paint p = paint(typeface, size);
		p.setColor(color);
		p.setTextAlign(align);
		canvas.drawText(text, x, y, p);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}
		public int getWidth() {
			return getObject().getWidth();
		}
		public int getHeight() {
			return getObject().getHeight();
		}
		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
