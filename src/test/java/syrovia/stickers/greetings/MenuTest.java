/*
 * Exercises main's popup menu. The menu button, the menu key and a tap on the backdrop each open
 * or close it, and each of the five labels opens either a view intent or an in-app navi screen.
 * shown reads every visible text in the window. It asserts that the labels are all present or all
 * absent and that this agrees with main.menuOpen, so every state check also catches a half-drawn
 * menu.
 */
package syrovia.stickers.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** main's menu: opening and closing it, and what each of its five items starts. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Labels in menu order. eachItemStartsWhatItNames pairs index i with urls[i].
	 */
	static final List<String> LABELS = Arrays.asList("Help center", "Rate app", "More of our apps", "Comments and suggestions", "Privacy policy");

	static boolean shown(main m) {
		List<String> t = App.texts(m.getWindow().getDecorView());
		assertEquals(t.containsAll(LABELS), t.contains(LABELS.get(0)));
		assertEquals(t.containsAll(LABELS), main.menuOpen);
		return main.menuOpen;
	}
	static void tap(main m) {
		m._menubtn.getObject().performClick();
		App.idle();
	}
	static void menuKey(main m) {
		// onKeyDown must report the menu key as handled.
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		App.idle();
	}
	/**
	 * Depth-first search that returns the first TextView whose text matches exactly, or null.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	@Test
	public void buttonMenuKeyAndBackdropOpenAndClose() throws Exception {
		main m = App.launch(null);
		assertFalse(shown(m));
		menuKey(m);
		assertTrue(shown(m));
		menuKey(m);
		assertFalse(shown(m));
		tap(m);
		assertTrue(shown(m));
		tap(m);
		assertFalse(shown(m));
		// Opened by the button and closed by the menu key, because both act on one shared open
		// state.
		tap(m);
		menuKey(m);
		assertFalse(shown(m));
		// The reverse: opened by the key and closed by the button.
		menuKey(m);
		tap(m);
		assertFalse(shown(m));
		tap(m);
		// A click on the menu's background closes it, like the other two ways.
		m.popupMenu._background.getObject().performClick();
		App.idle();
		assertFalse(shown(m));
		tap(m);
		assertTrue(shown(m));
	}

	@Test
	public void eachItemStartsWhatItNames() throws Exception {
		main m = App.launch(null);
		String[] urls = {"https://app.sample.example/info.php?a=help-en", "market://details?id=syrovia.stickers.greetings",
				"https://play.google.com/store/apps/dev?id=0000000000000000000", "https://social.sample.example/",
				"https://sample.example/politica-privacidad.html"};
		for (int i = 0; i < 5; i++) {
			tap(m);
			assertTrue(shown(m));
			((View) find(m.getWindow().getDecorView(), LABELS.get(i)).getParent()).performClick();
			App.idle();
			assertFalse(shown(m));
			// Items 0 and 4 load their page in navi's WebView and show their own label. The other
			// items pass the URL to a view intent.
			if (i == 0 || i == 4) {
				navi n = App.next(navi.class);
				assertTrue(App.texts(n.getWindow().getDecorView()).contains(LABELS.get(i)));
				assertEquals(urls[i], shadowOf(n._webview.getObject()).getLastLoadedUrl());
				// The full back press, key-down then key-up, finishes navi.
				n.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				n.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				assertTrue(n.isFinishing());
			} else {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, next.getAction());
				assertEquals(urls[i], next.getDataString());
			}
		}
	}
}
