// Stand-in for the Gassetloader library: a web view's requests to
// https://appassets.androidplatform.net/public/<path> are served from the app's internal folder.
package com.georgieapps.gassetloader;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.FileInputStream;
import java.io.IOException;

import anywheresoftware.b4a.BA;

public class Gassetloader {
	private static final String PREFIX = "https://appassets.androidplatform.net/public/";
	private BA ba;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
	}
	public void enhanceWebView(WebView webView) {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				if (!url.startsWith(PREFIX))
					return null;
				String path = Uri.parse(url).getPath().substring("/public/".length());
				try {
					return new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)), null,
							new FileInputStream(new java.io.File(ba.context.getFilesDir(), path)));
				} catch (IOException e) {
					return null;
				}
			}
		});
	}
}
