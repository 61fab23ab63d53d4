// Stand-in for the B4A core runtime: a web view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	protected View createView(Context context) {
		// No WebViewClient is set, so unlike B4A's WebView no PageFinished events are raised.
		WebView w = new WebView(context);
		w.getSettings().setJavaScriptEnabled(true);
		return w;
	}
	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
	}
	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}
	public void setZoomEnabled(boolean enabled) {
		getObject().getSettings().setBuiltInZoomControls(enabled);
	}
}
