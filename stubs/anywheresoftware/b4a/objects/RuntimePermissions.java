// Stand-in for the B4A core runtime: asks for a permission; the answer comes as activity_permissionresult.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	public void CheckAndRequest(BA ba, String permission) {
		Activity activity = ba.sharedProcessBA.activityBA.get().activity;
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
		else
			activity.requestPermissions(new String[] {permission}, 1);
	}
}
