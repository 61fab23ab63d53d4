// Stand-in for the WebViewExtras library: a JavaScript interface whose CallSub(sub, onUiThread, arg)
// raises that sub of the module that added it.
package uk.co.martinpearman.b4a.webviewextras;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewExtras {
	public static void addJavascriptInterface(final BA ba, WebView webView, String name) {
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void CallSub(final String sub, boolean callUIThread, final String argument) {
				ba.raiseEventFromDifferentThread(webView, null, 0, sub, false, new Object[] {argument});
			}
		}, name);
	}
}
