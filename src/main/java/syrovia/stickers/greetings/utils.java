/*
 * Static Android helpers that load a resized bitmap into an ImageView, spot animated WebP
 * stickers, redraw a bitmap at a fixed size, remove a button's press animation, and tint the
 * status and navigation bars. Each method acts only through its arguments and the BA's context.
 * The module-reference fields are not used in this file, and API 21 features sit behind SDK
 * checks.
 */
package syrovia.stickers.greetings;

import anywheresoftware.b4a.BA;

public class utils {
	private static utils mostCurrent = new utils();
	public anywheresoftware.b4a.keywords.Common __c = null;
	public b4a.example.dateutils _dateutils = null;;
    public main _main = null;
    public firebasemessaging _firebasemessaging = null;
    public navi _navi = null;
    public pack _pack = null;
    public scalexy _scalexy = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
    /**
     * Always throws, since this module has no wrapped object.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
    /**
     * Loads the file at about the requested size while keeping the aspect ratio (the final True),
     * then shows it centered.
     */
    public static String _loadresizedimage(anywheresoftware.b4a.BA _ba, anywheresoftware.b4a.objects.ImageViewWrapper _im,String _path,String _file,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
_bw = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_path,_file,_width,_height,anywheresoftware.b4a.keywords.Common.True);
_im.setBitmap(_bw.getObject());
_im.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
return "";
}
/**
 * A missing file or any read error gives false rather than throwing.
 */
public static boolean  _isanimatedsticker(anywheresoftware.b4a.BA _ba, String _path, String _file) throws Exception{
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,_file)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
// animated WebP stickers contain ANMF frame chunks
return anywheresoftware.b4a.keywords.Common.File.ReadString(_path,_file).contains("ANMF");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Logs the stored exception text before reporting the file as not animated.
anywheresoftware.b4a.keywords.Common.LogImpl("210289163",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Removes the button's press-elevation animator, and returns early below API 21, which lacks
 * setStateListAnimator.
 */
public static String  _removestatelistanimator(anywheresoftware.b4a.BA _ba, anywheresoftware.b4a.objects.ButtonWrapper _btn) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()<21) { 
return "";};
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.widget.Button)(_btn.getObject()));
_jo.RunMethod("setStateListAnimator",new Object[]{anywheresoftware.b4a.keywords.Common.Null});
return "";
}
/**
 * Stretches the source over a new width-by-height bitmap without keeping its aspect ratio: a
 * 100x50 source drawn at 200x200 doubles in width and quadruples in height.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _scalebitmap(anywheresoftware.b4a.BA _ba, anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp, int _width, int _height) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bw.InitializeMutable(_width,_height);
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2(_bw.getObject());
// Fills with white first, so transparent parts of the source come out white.
_cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize(0,0,_width,_height);
// A null source rectangle means the whole source bitmap is drawn.
_cvs.DrawBitmap(_bmp.getObject(),(android.graphics.Rect) (anywheresoftware.b4a.keywords.Common.Null),_r.getObject());
return _bw;
}
/**
 * Recolors the navigation bar from API 21 on, then always passes the same color on to the status
 * bar, which checks the SDK itself.
 */
public static String  _setnavigationbarcolor(anywheresoftware.b4a.BA _ba, int _color) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()>=21) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
// getWindow is an Activity method, so the BA's context must be an activity.
_jo.InitializeContext(_ba.processBA == null ? _ba : _ba.processBA);
_jo = (anywheresoftware.b4j.object.JavaObject) (_jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jo.RunMethod("setNavigationBarColor",new Object[]{(Object)(_color)});
 };
_setstatusbarcolor(_ba,_color);
return "";
}
/**
 * Does nothing below API 21.
 */
public static String  _setstatusbarcolor(anywheresoftware.b4a.BA _ba, int _color) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _window = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()>=21) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
_window = new anywheresoftware.b4j.object.JavaObject();
_window = (anywheresoftware.b4j.object.JavaObject) (_jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// The bar-background flag must be set and the translucent flag cleared, or the status bar color is
// not drawn.
_window.RunMethod("addFlags",new Object[]{(Object)(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)});
_window.RunMethod("clearFlags",new Object[]{(Object)(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)});
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_color)});
 };
return "";
}
/**
 * There are no process globals to initialize.
 */
public static String _process_globals() throws Exception{
return "";
}
}
