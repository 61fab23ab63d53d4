// Stand-in for XUI Views' CustomListView: a scroll view of item panels, one per added view, each
// with its value; a tap on an item's panel raises <event>_ItemClick(index, value).
package b4a.example3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview {
	public BA ba;
	public String _eventname = "";
	public B4XViewWrapper _sv = new B4XViewWrapper();
	private final B4XViewWrapper base = new B4XViewWrapper();
	private BALayout content;
	private final ArrayList<_clvitem> items = new ArrayList<_clvitem>();

	public static class _clvitem {
		public B4XViewWrapper Panel;
		public Object Value;
		public int Offset;
	}
	/**
	 * The callback is ignored and events go to the module of ba, while CustomListView raises them
	 * on the callback object.
	 */
	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		_eventname = eventName;
		return "";
	}
	/**
	 * Label and props are not read here, while CustomListView takes its colors and divider from
	 * props.
	 */
	public String _designercreateview(Object base, LabelWrapper label, Map props) {
		this.base.setObject(base);
		ScrollView sv = new ScrollView(ba.context);
		content = new BALayout(ba.context);
		sv.addView(content, new FrameLayout.LayoutParams(this.base.getWidth(), 0));
		this.base.AddView(sv, 0, 0, this.base.getWidth(), this.base.getHeight());
		_sv.setObject(sv);
		return "";
	}
	public String _add(B4XViewWrapper view, Object value) {
		final _clvitem item = new _clvitem();
		PanelWrapper panel = new PanelWrapper();
		panel.Initialize(ba, "");
		panel.getObject().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEvent(v, _eventname + "_itemclick", items.indexOf(item), item.Value);
			}
		});
		item.Panel = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject());
		item.Value = value;
		item.Offset = _sv.getScrollViewContentHeight();
		panel.AddView((View) view.getObject(), 0, 0, _sv.getWidth(), view.getHeight());
		PanelWrapper.addView(content, panel.getObject(), 0, item.Offset, _sv.getWidth(), view.getHeight());
		items.add(item);
		_sv.setScrollViewContentHeight((int) (item.Offset + view.getHeight() + _getdividersize()));
		return "";
	}
	public int _getsize() {
		return items.size();
	}
	public _clvitem _getrawlistitem(int index) {
		return items.get(index);
	}
	public Object _getvalue(int index) {
		return items.get(index).Value;
	}
	/** The index of the item that holds the view. */
	public int _getitemfromview(B4XViewWrapper view) {
		View v = (View) view.getObject();
		while (v.getParent() != content)
			v = (View) v.getParent();
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).Panel.getObject() == v)
				return i;
		return -1;
	}
	public B4XViewWrapper _asview() {
		return base;
	}
	public float _getdividersize() {
		// Fixed at 2 dip here, while CustomListView takes the divider height from the designer
		// properties.
		return Common.DipToCurrent(2);
	}
}
