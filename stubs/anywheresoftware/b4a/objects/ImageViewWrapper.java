// Stand-in for the B4A core runtime: an image view; FILL stretches the bitmap, other gravities keep its ratio.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected View createView(Context context) {
		return new ImageView(context);
	}
	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
	public void setGravity(int gravity) {
		getObject().setScaleType((gravity & Gravity.FILL) == Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
	}
}
