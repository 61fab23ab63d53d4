package syrovia.stickers.greetings;
import anywheresoftware.b4a.BA;
public class navi extends android.app.Activity {
public static navi mostCurrent;
public static BA processBA;
public static Class<?> getObject() { return navi.class; }
public static String  _process_globals() throws Exception{ return ""; }
}
