package syrovia.stickers.greetings;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
public class aspopupmenuadvanced {
public static class _separatorproperties { public int BackgroundColor; }
public String  _initialize(BA _ba, B4XViewWrapper _parent, Object _callback, String _eventname) throws Exception{ return ""; }
public String  _setwidth(int _width) throws Exception{ return ""; }
public void clear() { }
public void addMenuItem(B4XViewWrapper _item, Object _value) { }
public _separatorproperties getSeparatorProperties() { return new _separatorproperties(); }
public void show(int _width, int _height) { }
public boolean isOpen() { return false; }
public void dismiss() { }
}
