// Stand-in for the B4A core runtime: keeps the progress dialog that is showing.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog progressDialog;

	public static void dismiss(boolean onlyProgress) {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
}
