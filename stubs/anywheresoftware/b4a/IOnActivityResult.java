// Stand-in for the B4A core runtime: receives the result of BA.startActivityForResult.
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult {
	void ResultArrived(int resultCode, Intent intent);
}
