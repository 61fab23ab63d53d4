// Stand-in for the B4A core runtime: the device's SDK version.
package anywheresoftware.b4a.phone;

public class Phone {
	public int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}
}
