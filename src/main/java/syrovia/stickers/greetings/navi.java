/*
 * Once per process, onCreate builds the shared processBA. Each instance then shows an empty
 * BALayout, and WaitForLayout polls every 5 ms until that layout has a width. Only then does
 * afterFirstLayout build the activity BA, run main's process globals, and raise globals and then
 * activity_create. The static mostCurrent names the live instance; every step checks it, and
 * onPause clears it.
 */
package syrovia.stickers.greetings;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/** The web page screen: main.pageTitle in the title bar, main.urlToOpen in a web view; back closes it. */
public class navi extends Activity {
	public static navi mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public anywheresoftware.b4a.objects.LabelWrapper _titlelbl = null;
	public anywheresoftware.b4a.objects.WebViewWrapper _webview = null;

	public static Class<?> getObject() {
		return navi.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is static, so only the first instance in the process creates it and loads its
		// subs; later instances reuse it along with the device scale set here.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "syrovia.stickers.greetings", "syrovia.stickers.greetings.navi");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		// The title feature has to be dropped before setContentView, because Android rejects
		// feature requests once content is set.
		this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // The weak activity reference stays empty until afterFirstLayout has built a new activity
        // BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper also receives wl; this code posts the poll itself only when the
        // helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means no layout pass has happened yet, so the runnable reposts itself
			// and checks again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout is pinned to its measured size before any designer layout is loaded into
			// it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // If a poll finishes after a newer instance has become mostCurrent, it does nothing here,
        // so an outdated activity never raises create events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "syrovia.stickers.greetings", "syrovia.stickers.greetings.navi");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        // globals has to run before activity_create, because _activity_create works on the label
        // and web view wrappers that _globals creates.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (navi) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is static, so only the first create in the process gets true; every later
        // instance gets false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
    @Override
	public void onPause() {
		super.onPause();
		// The check stops an older instance that is pausing from clearing a newer instance that
		// has already resumed.
		if (this == mostCurrent)
			mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	public static void initializeProcessGlobals() {
		// The class named main in the app package is looked up by name, and its static
		// initializeProcessGlobals is invoked; any lookup or call failure is rethrown unchecked.
		try {
			// process globals are initialized by the main module
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._titlelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._webview = new anywheresoftware.b4a.objects.WebViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("navi",mostCurrent.activityBA);
mostCurrent._titlelbl.setColor(main.accentColor);
mostCurrent._titlelbl.setText(BA.ObjectToCharSequence(main.pageTitle));
mostCurrent._webview.LoadUrl(main.urlToOpen);
return "";
}
}
