// Stand-in for the B4A core runtime: the panel that places its children at pixel positions.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
	private static float deviceScale = 1;

	public BALayout(Context context) {
		super(context);
	}
	/** Used by the layout inflater for the panels of a layout file. */
	public BALayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public static void setDeviceScale(float scale) {
		deviceScale = scale;
	}
	public static float getDeviceScale() {
		return deviceScale;
	}
}
