// Stand-in for the B4A core runtime: JavaObject, calls by reflection and interface events.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** The activity that shows for the BA's module. */
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity);
		return this;
	}
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}
	private Class<?> type() {
		return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
	}
	public Object GetField(String field) throws Exception {
		return type().getField(field).get(getObject() instanceof Class ? null : getObject());
	}
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : type().getMethods())
			if (m.getName().equals(name) && fits(m.getParameterTypes(), a))
				try {
					return m.invoke(getObject() instanceof Class ? null : getObject(), a);
				} catch (InvocationTargetException e) {
					throw (Exception) e.getCause();
				}
		throw new NoSuchMethodException(name);
	}
	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			if (args[i] == null ? t.isPrimitive() : !(t.isPrimitive() ? t == primitive(args[i].getClass()) : t.isInstance(args[i])))
				return false;
		}
		return true;
	}
	private static Class<?> primitive(Class<?> boxed) {
		try {
			return (Class<?>) boxed.getField("TYPE").get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}
	/** An object of the interface whose calls raise prefix_event(method name, arguments). */
	public Object CreateEvent(final BA ba, String interfaceName, final String eventPrefix, final Object defaultReturn) throws ClassNotFoundException {
		Class<?> type = Class.forName(interfaceName);
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				Object r = ba.raiseEvent2(null, true, eventPrefix.toLowerCase(BA.cul) + "_event", false, method.getName(), args);
				return r != null ? r : defaultReturn;
			}
		});
	}
}
