// Stand-in for the B4A core runtime: the base of every wrapper, holding one Java object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}
	@SuppressWarnings("unchecked")
	public void setObject(Object object) {
		this.object = (T) object;
	}
	public boolean IsInitialized() {
		return object != null;
	}
	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
		((AbsObjectWrapper<Object>) wrapper).setObject(object instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) object).getObject() : object);
		return wrapper;
	}
	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
