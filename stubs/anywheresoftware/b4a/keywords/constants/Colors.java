// Stand-in for the B4A core runtime: colour constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int Transparent = 0, White = 0xffffffff, Black = 0xff000000, Gray = 0xff888888,
			DarkGray = 0xff444444, Green = 0xff00ff00;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}
}
