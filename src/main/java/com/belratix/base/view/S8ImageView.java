package com.belratix.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that shows the image at a URL.
 */
public class S8ImageView extends ImageView {

	private String imageUrl;

	public S8ImageView(Context context) {
		super(context);
	}

	public S8ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads off the main thread and shows the image when it arrives; nothing shows on failure, or
	 * when another URL was set meanwhile.
	 */
	public void setImageUrl(final String url) {
		imageUrl = url;
		setImageDrawable(null);
		if (url == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							if (bitmap != null && url.equals(imageUrl)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
