// Stand-in for the B4A core runtime: a view with its event name; sizes are its pixel layout params.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;

	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context));
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}
	protected View createView(Context context) {
		return new View(context);
	}
	/** A click raises eventName_click on the module of the BA, with the view as sender. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		// Only the click event is hooked here, while B4A's own views also raise
		// eventName_longclick when that sub exists.
		if (eventName.length() > 0 && ba.subExists(eventName + "_click"))
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
	}
	/**
	 * Position and size live in AbsoluteLayout params here, where B4A keeps them in
	 * BALayout.LayoutParams.
	 */
	public static AbsoluteLayout.LayoutParams params(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return (AbsoluteLayout.LayoutParams) lp;
		AbsoluteLayout.LayoutParams p = lp == null ? new AbsoluteLayout.LayoutParams(0, 0, 0, 0)
				: new AbsoluteLayout.LayoutParams(lp.width, lp.height, v.getLeft(), v.getTop());
		if (lp == null)
			v.setLayoutParams(p);
		return p;
	}
	private void apply(AbsoluteLayout.LayoutParams p) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp != p) {
			lp.width = p.width;
			lp.height = p.height;
		}
		getObject().requestLayout();
	}
	public int getLeft() {
		return params(getObject()).x;
	}
	public int getTop() {
		return params(getObject()).y;
	}
	public int getWidth() {
		return params(getObject()).width;
	}
	public int getHeight() {
		return params(getObject()).height;
	}
	public void setLeft(int left) {
		AbsoluteLayout.LayoutParams p = params(getObject());
		p.x = left;
		apply(p);
	}
	public void setTop(int top) {
		AbsoluteLayout.LayoutParams p = params(getObject());
		p.y = top;
		apply(p);
	}
	public void setWidth(int width) {
		AbsoluteLayout.LayoutParams p = params(getObject());
		p.width = width;
		apply(p);
	}
	public void setHeight(int height) {
		AbsoluteLayout.LayoutParams p = params(getObject());
		p.height = height;
		apply(p);
	}
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}
	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}
	public void BringToFront() {
		getObject().bringToFront();
	}
	public void setPadding(int[] padding) {
		getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}
}
