// Stand-in for the B4A core runtime: a panel (BALayout) that places views and loads layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected View createView(Context context) {
		return new BALayout(context);
	}
	public void AddView(View view, int left, int top, int width, int height) {
		addView(getObject(), view, left, top, width, height);
	}
	public static void addView(ViewGroup parent, View view, int left, int top, int width, int height) {
		parent.addView(view, new android.widget.AbsoluteLayout.LayoutParams(width, height, left, top));
	}
	/**
	 * Returns nothing here, whereas B4A's Panel.LoadLayout returns the LayoutValues of the chosen
	 * variant.
	 */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layoutFile, ba, getObject(), getWidth(), getHeight());
	}
	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
}
