package syrovia.stickers.greetings;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
public class asratingbar {
public String  _initialize(BA _ba, Object _callback, String _eventname) throws Exception{ return ""; }
public String  _designercreateview(Object _base, anywheresoftware.b4a.objects.LabelWrapper _lbl, anywheresoftware.b4a.objects.collections.Map _props) throws Exception{ return ""; }
public String  _setimages(B4XViewWrapper.B4XBitmapWrapper _full, B4XViewWrapper.B4XBitmapWrapper _empty) throws Exception{ return ""; }
public String  _setrating(int _rating) throws Exception{ return ""; }
}
