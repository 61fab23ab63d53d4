// Stand-in for the B4A core runtime: B4A's Map over a LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}
	public void Put(Object key, Object value) {
		getObject().put(key, value);
	}
	public Object Get(Object key) {
		return getObject().get(key);
	}
}
