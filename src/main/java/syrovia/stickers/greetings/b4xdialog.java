/*
 * Each _showcustom call adds a dim backdrop over the parent, then a bordered panel that slides in
 * from above holding the content and up to three buttons. The sub then waits for "close". dismiss
 * removes the backdrop and raises close with the result, which resumes the sub so it can return
 * that result. The style fields are read when the dialog is shown, so they must be set before the
 * call.
 */
package syrovia.stickers.greetings;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

/**
 * Class module (XUI Views' dialog): shows a content panel over the parent, on a dim background, with a
 * button under it for each non-empty text; _showcustom completes with the pressed button's DialogResponse.
 */
public class b4xdialog {
public BA ba;
public int _backgroundcolor, _bordercolor, _titlebarcolor, _buttonscolor, _buttonstextcolor, _bordercornersradius, _borderwidth, _buttonsheight, _visibleanimationduration;
public boolean _putattop;
public B4XViewWrapper.B4XFont _buttonsfont;
public B4XViewWrapper _parent = null;
public B4XViewWrapper _background = null;
public B4XViewWrapper.XUI _xui = new B4XViewWrapper.XUI();
public String  _initialize(BA _ba, B4XViewWrapper _parent) throws Exception{
ba = new BA(_ba, this);
this._parent = _parent;
_background = _xui.CreatePanel(ba, "");
// The colour is semi-transparent black. A clickable view consumes touches, so taps do not reach
// the views beneath.
_background.setColor(0x88000000);
((View) _background.getObject()).setClickable(true);
_buttonsheight = Common.DipToCurrent(40);
_buttonsfont = B4XViewWrapper.XUI.CreateDefaultBoldFont(15.0F);
return "";
}
public boolean IsInitialized() { return ba != null; }
/**
 * The dialog counts as visible exactly while the backdrop is attached to a parent.
 */
public boolean isVisible() { return ((View) _background.getObject()).getParent() != null; }
/** Closes the dialog; the sub that shows it completes with the result. */
public void dismiss(int _result) {
((ViewGroup) _parent.getObject()).removeView((View) _background.getObject());
// The close event resumes the waiting ResumableSub, which receives _result as result[0].
ba.raiseEventFromUI(this, "close", _result);
}
public String  _button_click() throws Exception{
// The button's tag, -1, -2 or -3 for the first, second and third text, becomes the result.
dismiss((Integer) ((View) Common.Sender(ba)).getTag());
return "";
}
public Common.ResumableSubWrapper  _showcustom(B4XViewWrapper _content, String _yes, String _no, String _cancel) throws Exception{
ResumableSub_ShowCustom rsub = new ResumableSub_ShowCustom(this, _content, new String[] {_yes, _no, _cancel});
// The first resume runs state 0 at once, building the dialog, then stops at WaitFor; the caller
// receives the wrapper to wait on.
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ShowCustom extends BA.ResumableSub {
public ResumableSub_ShowCustom(b4xdialog parent, B4XViewWrapper _content, String[] _texts) {
this.parent = parent;
this._content = _content;
this._texts = _texts;
}
b4xdialog parent;
B4XViewWrapper _content;
String[] _texts;

@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0:
// Example: content 300x200 with border 2 and buttons 40 gives a 304x244 panel.
int _bw = parent._borderwidth, _width = _content.getWidth() + 2 * _bw, _height = _content.getHeight() + parent._buttonsheight + 2 * _bw;
parent._parent.AddView((View) parent._background.getObject(), 0, 0, parent._parent.getWidth(), parent._parent.getHeight());
B4XViewWrapper _base = parent._xui.CreatePanel(ba, "");
GradientDrawable _look = new GradientDrawable();
_look.setColor(parent._backgroundcolor);
_look.setCornerRadius(parent._bordercornersradius);
_look.setStroke(_bw, parent._bordercolor);
((View) _base.getObject()).setBackground(_look);
// The panel starts at y = -height, above the top, and then animates to 20dip from the top or to
// the vertical centre.
parent._background.AddView((View) _base.getObject(), (parent._parent.getWidth() - _width) / 2, -_height, _width, _height);
_base.SetLayoutAnimated(parent._visibleanimationduration, (parent._parent.getWidth() - _width) / 2, parent._putattop ? Common.DipToCurrent(20) : (parent._parent.getHeight() - _height) / 2, _width, _height);
_base.AddView((View) _content.getObject(), _bw, _bw, _content.getWidth(), _content.getHeight());
int _right = _width - _bw;
// Buttons are placed from right to left, each 85dip wide with a 90dip step. An empty text takes no
// slot, so with no second text the third button sits directly left of the first.
for (int i = 0; i < 3; i++) {
if (_texts[i].length() == 0) continue;
LabelWrapper _button = new LabelWrapper();
_button.Initialize(ba, "button");
_button.getObject().setTag(-1 - i);
_button.setText(_texts[i]);
_button.setTextColor(parent._buttonstextcolor);
_button.setColor(parent._buttonscolor);
_button.setTypeface(parent._buttonsfont.ToNativeFont());
_button.setTextSize(parent._buttonsfont.getSize());
_button.setGravity(Common.Gravity.CENTER);
_right -= Common.DipToCurrent(90);
_base.AddView(_button.getObject(), _right, _height - _bw - parent._buttonsheight, Common.DipToCurrent(85), parent._buttonsheight);
}
// state is set before WaitFor so that the next resume goes to case 1.
state = 1;
Common.WaitFor("close", ba, this, parent);
return;
case 1:
// state -1 ends the sub, and the value passed by dismiss is returned.
state = -1;
Common.ReturnFromResumableSub(this, result[0]);
}
}
}
}
