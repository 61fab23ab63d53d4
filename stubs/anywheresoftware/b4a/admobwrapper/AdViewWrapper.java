// Stand-in for the ad service (AdMob's B4A wrapper): serves no real ads. A load posts ReceiveAd, an
// interstitial is then ready, and Show posts AdOpened and AdClosed.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER";
	private String eventName;

	public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
		Initialize(ba, "");
		this.eventName = eventName.toLowerCase(BA.cul);
	}
	@Override
	protected View createView(Context context) {
		return new View(context);
	}
	public void LoadAd() {
		ba.raiseEventFromUI(getObject(), eventName + "_receivead");
	}

	public static class InterstitialAdWrapper {
		private BA ba;
		private String eventName;
		private boolean ready;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}
		public void LoadAd(BA ba) {
			BA.handler.post(new Runnable() {
				public void run() {
					ready = true;
					InterstitialAdWrapper.this.ba.raiseEvent(InterstitialAdWrapper.this, eventName + "_receivead");
				}
			});
		}
		public boolean getReady() {
			return ready;
		}
		/** Shows the loaded ad: posts AdOpened, then AdClosed; nothing when none is loaded. */
		public void Show(BA ba) {
			if (!ready)
				return;
			ready = false;
			this.ba.raiseEventFromUI(this, eventName + "_adopened");
			this.ba.raiseEventFromUI(this, eventName + "_adclosed");
		}
	}
}
