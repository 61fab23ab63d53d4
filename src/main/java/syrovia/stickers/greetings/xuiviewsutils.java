/*
 * Helpers for XUI views and a CustomListView: they pad a short list's bottom with a colored
 * filler, build a default image view or label, and set alpha, text, a bitmap or haptic feedback on
 * a view. _xui and _initialized are static and set by _process_globals, which must run before
 * _addbottomfiller or _createimageview, or _xui is still null. Two helpers call Android View
 * methods by name through JavaObject.
 */
package syrovia.stickers.greetings;

public class xuiviewsutils {
	private static xuiviewsutils mostCurrent = new xuiviewsutils();
	public anywheresoftware.b4a.keywords.Common __c = null;
	public b4a.example.dateutils _dateutils = null;;
    public main _main = null;
    public firebasemessaging _firebasemessaging = null;
    public navi _navi = null;
    public pack _pack = null;
    public scalexy _scalexy = null;
    public starter _starter = null;
    public utils _utils = null;
    public httputils2service _httputils2service = null;
    public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    /**
     * Set by _initialize and reset by _process_globals, and only _initialize reads it.
     */
    public static boolean _initialized = false;
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
    /**
     * Appends a colored panel that fills the gap between the last item's bottom and the list's
     * bottom. It does nothing when the list is empty or already reaches the bottom.
     */
    public static String  _addbottomfiller(anywheresoftware.b4a.BA _ba, b4a.example3.customlistview _clv,int _color) throws Exception{
b4a.example3.customlistview._clvitem _lastitem = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _height = 0;
if (_clv._getsize()==0) { 
return "";};
_lastitem = (b4a.example3.customlistview._clvitem)(_clv._getrawlistitem(_clv._getsize()-1));
// fill the space left below the last item
if (_lastitem.Offset+_lastitem.Panel.getHeight()<_clv._asview().getHeight()) { 
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(_ba.processBA != null ? _ba.processBA : _ba,"stub");
_p.setColor(_color);
// The gap less a 3dip margin: a list of height 600 whose last item sits at 400 with height 150
// gives 600-400-150-3 = 47 at density 1.
_height = (int) (_clv._asview().getHeight()-_lastitem.Offset-_lastitem.Panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
if (_xui.getIsB4J()) { 
_height = (int) (_height+5);};
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_height);
_clv._add(_p,(Object)(""));
// Takes one divider size back off the scroll content height after adding the filler.
_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight()-_clv._getdividersize()));
 };
return "";
}
/**
 * Builds a b4ximageview outside any layout on a new 100x100dip panel, with no label, fit resizing,
 * square corners and a fixed background color.
 */
public static b4ximageview  _createimageview(anywheresoftware.b4a.BA _ba) throws Exception{
b4ximageview _v = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_v = new b4ximageview();
_v._initialize(_ba,(Object)(anywheresoftware.b4a.keywords.Common.Null),"");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(_ba.processBA != null ? _ba.processBA : _ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_v._designercreateview((Object)(_p.getObject()),(anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Null))),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("Round"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("ResizeMode"),(Object)("FIT"),(Object)("BackgroundColor"),(Object)(0xffaaaaaa),(Object)("CornersRadius"),(Object)(0)}));
return _v;
}
/**
 * Creates a plain native label and returns it as a B4XView so the cross-platform setters apply to
 * it.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _createlabel(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
return (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_lbl.getObject())));
}
/**
 * Idempotent: the first call sets the flag and later calls return at once, and both paths return
 * an empty string.
 */
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
if (_initialized) { 
return "";};
_initialized = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Triggers virtual-key haptic feedback on the view and discards the boolean result from Android.
 */
public static String  _performhapticfeedback(anywheresoftware.b4a.BA _ba, anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_initialize(_ba);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.view.View)(_v.getObject()));
_jo.RunMethod("performHapticFeedback",new Object[]{(Object)(android.view.HapticFeedbackConstants.VIRTUAL_KEY)});
return "";
}
/**
 * Resets the flag and creates the shared XUI object that the other helpers need.
 */
public static String _process_globals() throws Exception{
_initialized = false;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
/**
 * Calls View.setAlpha by name, where 0 is fully transparent and 1 is opaque.
 */
public static String  _setalpha(anywheresoftware.b4a.BA _ba, anywheresoftware.b4a.objects.B4XViewWrapper _v,float _alpha) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.view.View)(_v.getObject()));
_jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
return "";
}
/**
 * Sets the bitmap, then sets both fill gravity flags on the same view, so _v must wrap an
 * ImageView or the cast fails.
 */
public static String  _setbitmapcentered(anywheresoftware.b4a.BA _ba, anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_v.SetBitmap((android.graphics.Bitmap)(_b.getObject()));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v.getObject()));
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.FILL_VERTICAL));
return "";
}
/**
 * Accepts any object and converts it to a char sequence before setting it, so both numbers and
 * strings work.
 */
public static String  _settext(anywheresoftware.b4a.BA _ba, anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _txt) throws Exception{
_v.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(_txt));
return "";
}
}
