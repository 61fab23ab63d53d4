// Stand-in for the B4A core runtime: loads a layout (res/layout/<name>.xml) into a panel, binds the
// module's fields to its named views (android:tag) and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	private static int width, height;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw;

		ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}
	/** Scales every view to the screen as the designer does: 1 + rate * ((width + height) / (320 + 480 dip) - 1). */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((width + height) / BALayout.getDeviceScale() / 800.0 - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) Math.round(v.vw.getLeft() * scale));
			v.vw.setTop((int) Math.round(v.vw.getTop() * scale));
			v.vw.setWidth((int) Math.round(v.vw.getWidth() * scale));
			v.vw.setHeight((int) Math.round(v.vw.getHeight() * scale));
			if (v.vw.getObject() instanceof TextView) {
				TextView t = (TextView) v.vw.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
			}
		}
	}
	public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
		String file = name.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(file, "layout", BA.packageName);
		if (file.length() == 0 || id == 0)
			throw new RuntimeException("Layout file not found: no layout is named '" + name + "'.");
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, null, false);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(v);
			bind(v, ba, views);
		}
		LayoutBuilder.width = width;
		LayoutBuilder.height = height;
		try {
			Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + file);
			script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
					.invoke(null, ba, parent, new LayoutValues(), new HashMap<Object, Object>(), views, width, height, 1f);
		} catch (ClassNotFoundException e) {
			// a layout without a designer script
		}
	}
	/** Sets the module's field _name to the view named name, and its click to raise name_click. */
	@SuppressWarnings("unchecked")
	private static void bind(View v, BA ba, Map<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, views);
		if (!(v.getTag() instanceof String))
			return;
		String name = ((String) v.getTag()).toLowerCase(BA.cul);
		ViewWrapper<View> vw = new ViewWrapper<View>();
		vw.setObject(v);
		vw.innerInitialize(ba, name, true);
		views.put(name, new ViewWrapperAndAnchor(vw));
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		Field f;
		try {
			f = module.getClass().getField("_" + name);
		} catch (NoSuchFieldException e) {
			return;
		}
		Object value = f.getType().getDeclaredConstructor().newInstance();
		if (value instanceof AbsObjectWrapper) {
			((AbsObjectWrapper<Object>) value).setObject(v);
		} else {
			// a custom view: made through its _initialize and _designercreateview on the base panel
			f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(value, ba, module, name);
			// The custom view gets a fresh Label and an empty props Map; in B4A these carry the
			// text settings and custom properties set in the designer.
			LabelWrapper label = new LabelWrapper();
			label.setObject(new TextView(ba.context));
			anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
			props.Initialize();
			Method create = f.getType().getMethod("_designercreateview", Object.class, LabelWrapper.class, anywheresoftware.b4a.objects.collections.Map.class);
			create.invoke(value, v, label, props);
		}
		f.set(module, value);
	}
}
