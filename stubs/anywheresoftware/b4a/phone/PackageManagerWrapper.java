// Stand-in for the B4A core runtime: the package manager calls the app makes.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
	/** The launcher intent of an installed app; an uninitialized wrapper when it is not installed. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper i = new IntentWrapper();
		i.setObject(BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName));
		return i;
	}
}
