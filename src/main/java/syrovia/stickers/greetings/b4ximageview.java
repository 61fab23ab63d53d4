package syrovia.stickers.greetings;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Class module: an image view filling its base panel. ResizeMode FIT keeps the ratio inside the
 * view, FILL stretches, CENTER shrinks only, NONE keeps the size; Round clips to an oval, else the
 * background's CornersRadius (dip) rounds the corners.
 */
public class b4ximageview {
public BA ba;
public B4XViewWrapper _mbase = null;
public String  _initialize(BA _ba, Object _callback, String _eventname) throws Exception{
ba = new BA(_ba, this);
return "";
}
public String  _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception{
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
ImageView _iv = new ImageView(ba.context);
String _mode = (String) _props.Get("ResizeMode");
_iv.setScaleType(_mode.equals("FILL") ? ImageView.ScaleType.FIT_XY : _mode.equals("CENTER") ? ImageView.ScaleType.CENTER_INSIDE
		: _mode.equals("NONE") ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
GradientDrawable _bg = new GradientDrawable();
_bg.setShape((Boolean) _props.Get("Round") ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
_bg.setColor((Integer) _props.Get("BackgroundColor"));
_bg.setCornerRadius(Common.DipToCurrent((Integer) _props.Get("CornersRadius")));
((View) _base).setBackground(_bg);
((View) _base).setClipToOutline(true);
_mbase.AddView(_iv, 0, 0, _mbase.getWidth(), _mbase.getHeight());
return "";
}
}
