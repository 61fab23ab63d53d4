// Stand-in for the B4A core runtime: the keywords of the language (Common), as the generated code calls them.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	/**
	 * Fixed at 1 in this stub; in B4A Density is the device's display scale, for example 2 on a
	 * 320 dpi screen.
	 */
	public static float Density = 1;
	public static Colors Colors;
	public static Gravity Gravity;
	public static KeyCodes KeyCodes;
	public static DialogResponse DialogResponse;
	public static Bit Bit;
	public static File File;
	public static B4AApplication Application;

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
	public static int DipToCurrent(int dip) {
		return (int) (dip * BALayout.getDeviceScale());
	}
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}
	public static char Chr(int code) {
		return (char) code;
	}
	public static String SmartStringFormatter(String format, Object value) {
		return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
	}
	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return l;
	}
	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
	public static Object Sender(BA ba) {
		return BA.getSender();
	}
	public static Exception LastException(BA ba) {
		return (ba.processBA != null ? ba.processBA : ba).getLastException();
	}
	/** The activity of the module that is showing, or null. */
	private static Activity activity(BA ba) {
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return a == null || a.activity.isFinishing() ? null : a.activity;
	}
	private static Context context(BA ba) {
		Activity a = activity(ba);
		return a != null ? a : BA.applicationContext;
	}
	/** Starts an activity module (its class) or an intent. */
	public static void StartActivity(BA ba, Object activity) {
		Context c = context(ba);
		Intent i = activity instanceof Class ? new Intent(c, (Class<?>) activity) : (Intent) activity;
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}
	/** Raises the sub on the module (an activity or service class, or a class instance) after the current event. */
	public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
		// The target module is not started here; B4A's CallSubDelayed first starts a paused
		// activity or a stopped service, then calls the sub.
		BA.handler.post(new Runnable() {
			public void run() {
				CallSubNew2(ba, component, sub, null);
			}
		});
	}
	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
		try {
			BA target = (BA) (component instanceof Class ? ((Class<?>) component).getField("processBA").get(null)
					: component.getClass().getField("ba").get(component));
			return argument == null ? target.raiseEvent(component, sub) : target.raiseEvent(component, sub, argument);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
	public static Object CallSubNew3(BA ba, Object component, String sub, Object argument1, Object argument2) {
		try {
			BA target = (BA) (component instanceof Class ? ((Class<?>) component).getField("processBA").get(null)
					: component.getClass().getField("ba").get(component));
			return target.raiseEvent(component, sub, argument1, argument2);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.resumeSub(sub, ba, null);
			}
		}, milliseconds);
	}
	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		BA.addWaiter(event, ba, sub, sender);
	}
	public static void ReturnFromResumableSub(final BA.ResumableSub sub, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA.completeResumableSub(sub, value);
			}
		});
	}
	/**
	 * Only events queued from other threads run here; B4A's DoEvents handles the main thread's
	 * waiting messages.
	 */
	public static void DoEvents() {
		BA.runQueuedEvents();
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		Msgbox.progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
	}
	public static void ProgressDialogHide() {
		Msgbox.dismiss(true);
	}
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}
	/** Shows the box; the pressed button (DialogResponse) comes as messagebox_result. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEventFromUI(null, "messagebox_result", which);
			}
		};
		// icon is ignored and nothing is returned; B4A's Msgbox2Async shows the icon and returns
		// an object that can serve as a Wait For sender.
		addButtons(new AlertDialog.Builder(context(ba)).setTitle(title).setMessage(message).setCancelable(cancelable), positive, cancel, negative, answer).show();
	}
	/** A button for each non-empty text; DialogInterface's button codes are DialogResponse's. */
	public static AlertDialog.Builder addButtons(AlertDialog.Builder b, String positive, String cancel, String negative, DialogInterface.OnClickListener answer) {
		if (positive.length() > 0)
			b.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			b.setNegativeButton(negative, answer);
		return b;
	}
	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		return LoadBitmapResize(dir, fileName, 0, 0, true);
	}
	/** A file that holds no image gives a wrapper that holds none. */
	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
		Bitmap b;
		InputStream in = File.OpenInput(dir, fileName).getObject();
		try {
			b = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (b != null && width > 0 && height > 0) {
			double sx = (double) width / b.getWidth(), sy = (double) height / b.getHeight();
			if (keepAspectRatio)
				sx = sy = Math.min(sx, sy);
			b = Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * sx)), Math.max(1, (int) (b.getHeight() * sy)), true);
		}
		CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
		w.setObject(b);
		return w;
	}
}
