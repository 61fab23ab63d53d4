// Stand-in for the B4A core runtime: the icon fonts, read from the assets under their names.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
	public static Typeface getFONTAWESOME() {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
	}
	public static Typeface getMATERIALICONS() {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), "materialicons.ttf");
	}
}
