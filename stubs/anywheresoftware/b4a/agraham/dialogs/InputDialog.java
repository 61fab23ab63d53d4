// Stand-in for agraham's Dialogs library (InputDialog.CustomLayoutDialog): a dialog with a panel to
// fill; dialog_ready hands the panel, dialog_result the pressed button (DialogResponse).
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
	public static class CustomLayoutDialog {
		private AlertDialog dialog;

		/**
		 * icon is ignored here; the Dialogs library shows it in the dialog's title bar.
		 */
		public Object ShowAsync(String title, String positive, String cancel, String negative, final BA ba, Bitmap icon, boolean cancelable) {
			final Object sender = this;
			final PanelWrapper panel = new PanelWrapper();
			panel.Initialize(ba, "");
			android.util.DisplayMetrics m = ba.context.getResources().getDisplayMetrics();
			panel.getObject().setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(m.widthPixels * 9 / 10, m.heightPixels / 2, 0, 0));
			DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					ba.raiseEventFromUI(sender, "dialog_result", which);
				}
			};
			AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setView(panel.getObject()).setCancelable(cancelable)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface d) {
							ba.raiseEventFromUI(sender, "dialog_result", DialogResponse.CANCEL);
						}
					});
			dialog = Common.addButtons(b, positive, cancel, negative, answer).show();
			ba.raiseEventFromUI(sender, "dialog_ready", panel);
			return sender;
		}
		public void SetSize(int width, int height) {
			dialog.getWindow().setLayout(width, height);
		}
	}
}
