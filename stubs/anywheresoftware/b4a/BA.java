// Stand-in for the B4A core runtime (anywheresoftware.b4a.BA): event dispatch to a module's subs,
// resumable-sub waits, background tasks and the value conversions the generated code calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BA {
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static String packageName;
	public static final Locale cul = Locale.US;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	/** The class-module instance whose subs this BA raises; null for a static module. */
	public final Object eventsTarget;
	private HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private static Object sender;
	private static final ArrayList<Object[]> waiters = new ArrayList<Object[]>();
	private static final ConcurrentLinkedQueue<Runnable> fromThreads = new ConcurrentLinkedQueue<Runnable>();
	private static final Set<String> tasks = ConcurrentHashMap.newKeySet();
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		Exception lastException;
		final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();
	}
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.eventsTarget = null;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA != null)
			htSubs = processBA.htSubs;
		applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		packageName = notUsed;
	}
	/** A class module instance: its own subs, the views and activity of the BA that made it. */
	public BA(BA ba, Object eventsTarget) {
		this.context = ba.context;
		this.activity = ba.activity;
		this.vg = ba.vg;
		this.processBA = null;
		this.eventsTarget = eventsTarget;
		this.sharedProcessBA = new SharedProcessBA();
		loadHtSubs(eventsTarget.getClass());
	}
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getMethods())
			if (m.getName().startsWith("_") && (eventsTarget != null || Modifier.isStatic(m.getModifiers())))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}
	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}
	/** Events are not held back while an activity is paused. */
	public void setActivityPaused(boolean value) {
	}
	/**
	 * Always false in this stub; B4A's BA answers true when the app runs in rapid debug (shell)
	 * mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}
	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}
	public static Object getSender() {
		return sender;
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/** Calls the sub named after the event, or resumes the sub that waits for it; a missing sub is skipped. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, final String event, boolean throwErrorIfMissingSub, final Object... params) {
		// allowDuringPause and throwErrorIfMissingSub are ignored here, so a missing sub is
		// skipped even when the flag is true; B4A's BA throws an error for a missing sub when
		// asked.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			raiseEventFromDifferentThread(sender, null, 0, event, throwErrorIfMissingSub, params);
			return null;
		}
		String name = event.toLowerCase(cul);
		Object[] args = params == null ? new Object[0] : params;
		Object[] w = takeWaiter(name, sender);
		if (w != null) {
			resumeSub((ResumableSub) w[2], (BA) w[1], args);
			return null;
		}
		Method m = htSubs.get(name);
		if (m == null)
			return null;
		Object previous = BA.sender;
		BA.sender = sender;
		try {
			return m.invoke(eventsTarget, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			BA.sender = previous;
		}
	}
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}
	/** Queues the event for the main thread; Common.DoEvents delivers it while a caller waits. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		fromThreads.add(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
		handler.post(new Runnable() {
			public void run() {
				runQueuedEvents();
			}
		});
	}
	public static void runQueuedEvents() {
		Runnable r;
		while ((r = fromThreads.poll()) != null)
			r.run();
	}
	private BA root() {
		return processBA != null ? processBA : this;
	}
	public static void addWaiter(String event, BA ba, ResumableSub sub, Object sender) {
		waiters.add(new Object[] {event.toLowerCase(cul), ba, sub, sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender});
	}
	/** A waiter with a sender takes that sender's event only; one without takes its module's. */
	private Object[] takeWaiter(String name, Object sender) {
		for (int i = 0; i < waiters.size(); i++) {
			Object[] w = waiters.get(i);
			if (w[0].equals(name) && (w[3] == null ? ((BA) w[1]).root() == root() : w[3] == sender)) {
				waiters.remove(i);
				return w;
			}
		}
		return null;
	}
	public static void completeResumableSub(ResumableSub sub, Object value) {
		Object[] w = null;
		for (Object[] x : waiters)
			if (x[0].equals("complete") && x[3] == sub)
				w = x;
		if (w != null) {
			waiters.remove(w);
			resumeSub((ResumableSub) w[2], (BA) w[1], new Object[] {value});
		}
	}
	public static void resumeSub(ResumableSub sub, BA ba, Object[] result) {
		try {
			sub.resume(ba, result);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void startActivityForResult(IOnActivityResult listener, Intent intent) {
		int code = sharedProcessBA.results.size() + 1;
		sharedProcessBA.results.put(code, listener);
		sharedProcessBA.activityBA.get().activity.startActivityForResult(intent, code);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult listener = sharedProcessBA.results.remove(requestCode);
		if (listener != null)
			listener.ResultArrived(resultCode, data);
	}
	public static void submitRunnable(final Runnable runnable, Object container, int taskId) {
		final String key = System.identityHashCode(container) + ":" + taskId;
		tasks.add(key);
		pool.execute(new Runnable() {
			public void run() {
				try {
					runnable.run();
				} finally {
					tasks.remove(key);
				}
			}
		});
	}
	/** On the main thread, a finished task's queued events are delivered before this answers false. */
	public static boolean isTaskRunning(Object container, int taskId) {
		boolean running = tasks.contains(System.identityHashCode(container) + ":" + taskId);
		if (!running && Looper.myLooper() == Looper.getMainLooper())
			runQueuedEvents();
		return running;
	}
	public static void printException(Throwable e, boolean fullTrace) {
		Log.e("B4A", "", e);
	}
	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}
	public static void LogError(String msg) {
		Log.e("B4A", msg);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
	public static String NumberToString(double d) {
		return d == Math.floor(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
	}
	public static String NumberToString(int i) {
		return String.valueOf(i);
	}
	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}
	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}
	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String value) {
		return Enum.valueOf(cls, value);
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version {
		float value();
	}
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author {
		String value();
	}
}
