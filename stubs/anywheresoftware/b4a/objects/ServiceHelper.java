// Stand-in for the B4A core runtime: starts the starter service module once, before the first activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean started;

		/** Runs the process globals and starter's Service_Create; true: go on with the layout. */
		public static boolean startFromActivity(Activity activity, BA activityProcessBA, Runnable waitForLayout, boolean service) {
			if (started)
				return true;
			started = true;
			try {
				Class<?> starter = Class.forName(BA.packageName + ".starter");
				BA ba = new BA(activity.getApplicationContext(), null, null, BA.packageName, starter.getName());
				ba.loadHtSubs(starter);
				starter.getField("processBA").set(null, ba);
				Class.forName(BA.packageName + ".main").getMethod("initializeProcessGlobals").invoke(null);
				ba.raiseEvent(null, "service_create");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return true;
		}
	}
}
