// Stand-in for the B4A core runtime: B4A's List over a java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}
	public void Initialize2(List array) {
		setObject(array.getObject());
	}
	public void Add(Object item) {
		getObject().add(item);
	}
	public Object Get(int index) {
		return getObject().get(index);
	}
	public int getSize() {
		return getObject().size();
	}
	/** Numbers sort by value, other items as text. */
	public void Sort(boolean ascending) {
		Comparator<Object> c = new Comparator<Object>() {
			public int compare(Object a, Object b) {
				return a instanceof Number && b instanceof Number ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
						: String.valueOf(a).compareTo(String.valueOf(b));
			}
		};
		Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
	}
	@Override
	public String toString() {
		return "(ArrayList) " + getObject();
	}
}
