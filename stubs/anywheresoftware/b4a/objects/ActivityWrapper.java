// Stand-in for the B4A core runtime: the activity's root panel.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}
	public void reinitializeForShell(BA ba, String eventName) {
		setObject(ba.vg);
		this.ba = ba;
	}
	public void Finish() {
		ba.activity.finish();
	}
	public IntentWrapper GetStartingIntent() {
		IntentWrapper i = new IntentWrapper();
		i.setObject(ba.activity.getIntent());
		return i;
	}
}
