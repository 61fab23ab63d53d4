// Stand-in for the B4A core runtime: a solid drawable with rounded corners and a border.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.GradientDrawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ColorDrawable extends AbsObjectWrapper<GradientDrawable> {
	public void Initialize2(int color, int cornerRadius, int borderWidth, int borderColor) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(cornerRadius);
		d.setStroke(borderWidth, borderColor);
		setObject(d);
	}
}
