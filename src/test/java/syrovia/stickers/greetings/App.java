package syrovia.stickers.greetings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/** Test helpers: a fresh process, a launch from the launcher intent, the main looper, the log and the screen. */
public class App {
	/** Clears what a process keeps in static fields, as a new process of the app would start. */
	public static void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] {main.class, pack.class, navi.class, starter.class})
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					Class<?> t = f.getType();
					f.set(null, f.getName().equals("isFirst") ? Boolean.TRUE : t == boolean.class ? Boolean.FALSE : t == int.class ? 0 : null);
				}
		ServiceHelper.StarterHelper.started = false;
		Field waiters = BA.class.getDeclaredField("waiters");
		waiters.setAccessible(true);
		((List<?>) waiters.get(null)).clear();
		ShadowLog.clear();
	}
	public static void idle() {
		for (int i = 0; i < 5; i++)
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}
	/** Starts the app as its launcher does and runs the main looper until the pack list is filled. */
	public static main launch(Intent extras) throws Exception {
		newProcess();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("syrovia.stickers.greetings");
		if (extras != null)
			intent.putExtras(extras);
		main m = Robolectric.buildActivity(main.class, intent).setup().get();
		idle();
		return m;
	}
	/** The activity that the last call started, run until its screen is built. */
	public static <T extends Activity> T next(Class<T> type) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		T a = Robolectric.buildActivity(type, i).setup().get();
		idle();
		return a;
	}
	public static String log() {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			b.append(item.msg).append('\n');
		return b.toString();
	}
	/** The texts of the visible views under the view, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
