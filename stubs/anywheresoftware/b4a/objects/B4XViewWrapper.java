// Stand-in for the B4A core runtime: XUI's cross-platform view, font, bitmap and the XUI object.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private ViewWrapper<View> view() {
		ViewWrapper<View> v = new ViewWrapper<View>();
		v.setObject(getObject());
		return v;
	}
	public int getWidth() {
		return view().getWidth();
	}
	public int getHeight() {
		return view().getHeight();
	}
	public void setColor(int color) {
		view().setColor(color);
	}
	public void setText(CharSequence text) {
		((TextView) getObject()).setText(text);
	}
	public void SetBitmap(Bitmap bitmap) {
		((ImageView) getObject()).setImageBitmap(bitmap);
	}
	public void AddView(View child, int left, int top, int width, int height) {
		PanelWrapper.addView((ViewGroup) getObject(), child, left, top, width, height);
	}
	/**
	 * duration is ignored, so the view jumps straight to the new layout; B4X animates it over
	 * duration milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		ViewWrapper<View> v = view();
		v.setLeft(left);
		v.setTop(top);
		v.setWidth(width);
		v.setHeight(height);
	}
	public int getScrollViewContentHeight() {
		return ((ScrollView) getObject()).getChildAt(0).getLayoutParams().height;
	}
	public void setScrollViewContentHeight(int height) {
		View content = ((ScrollView) getObject()).getChildAt(0);
		content.getLayoutParams().height = height;
		content.requestLayout();
	}

	public static class XUI {
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, eventName);
			return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
		}
		public boolean getIsB4J() {
			return false;
		}
		public static B4XFont CreateDefaultBoldFont(float size) {
			B4XFont f = new B4XFont();
			f.setObject(Typeface.DEFAULT_BOLD);
			f.size = size;
			return f;
		}
	}
	public static class B4XFont extends AbsObjectWrapper<Typeface> {
		public float size;

		public Typeface ToNativeFont() {
			return getObject();
		}
		public float getSize() {
			return size;
		}
	}
	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
