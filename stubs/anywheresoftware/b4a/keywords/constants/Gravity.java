// Stand-in for the B4A core runtime: gravity constants (Android's values).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int CENTER = android.view.Gravity.CENTER, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL,
			LEFT = android.view.Gravity.LEFT, FILL = android.view.Gravity.FILL,
			FILL_HORIZONTAL = android.view.Gravity.FILL_HORIZONTAL, FILL_VERTICAL = android.view.Gravity.FILL_VERTICAL;
}
