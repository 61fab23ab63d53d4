// Stand-in for the B4A core runtime: an intent; two wrappers are equal when they hold the same intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public final String ACTION_VIEW = Intent.ACTION_VIEW;
	public final String ACTION_SEND = Intent.ACTION_SEND;
	public final String EXTRA_STREAM = Intent.EXTRA_STREAM;
	public final int FLAG_GRANT_READ_URI_PERMISSION = Intent.FLAG_GRANT_READ_URI_PERMISSION;

	public void Initialize(String action, String uri) {
		setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}
	public void PutExtra(String name, Object value) {
		if (value instanceof Parcelable)
			getObject().putExtra(name, (Parcelable) value);
		else if (value instanceof Boolean)
			getObject().putExtra(name, (Boolean) value);
		else if (value instanceof Integer)
			getObject().putExtra(name, (Integer) value);
		else
			getObject().putExtra(name, String.valueOf(value));
	}
	public boolean HasExtra(String name) {
		return getObject() != null && getObject().hasExtra(name);
	}
	@SuppressWarnings("deprecation")
	public Object GetExtra(String name) {
		Bundle b = getObject().getExtras();
		return b == null ? null : b.get(name);
	}
	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}
	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}
	@Override
	public boolean equals(Object o) {
		return o instanceof IntentWrapper && ((IntentWrapper) o).getObject() == getObject();
	}
	@Override
	public int hashCode() {
		return System.identityHashCode(getObject());
	}
}
