// Stand-in for the B4A core runtime: builds styled text; each style runs from where it is set to its Pop.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	private final ArrayList<Object[]> open = new ArrayList<Object[]>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		return this;
	}
	private CSBuilder push(Object span) {
		open.add(new Object[] {span, getObject().length()});
		return this;
	}
	public CSBuilder Size(int size) {
		return push(new AbsoluteSizeSpan(size, true));
	}
	public CSBuilder Typeface(Typeface typeface) {
		return push(new TypefaceSpan(typeface));
	}
	public CSBuilder Bold() {
		return push(new StyleSpan(Typeface.BOLD));
	}
	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}
	public CSBuilder Pop() {
		if (!open.isEmpty()) {
			Object[] s = open.remove(open.size() - 1);
			getObject().setSpan(s[0], (Integer) s[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}
	public CSBuilder PopAll() {
		while (!open.isEmpty())
			Pop();
		return this;
	}
}
