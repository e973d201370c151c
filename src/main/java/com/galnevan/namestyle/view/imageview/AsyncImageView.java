package com.galnevan.namestyle.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnevan.namestyle.tool.FileUtils;

/**
 * ImageView that decodes its picture file in the background. Only the last path set is shown, so
 * a recycled view never shows an image decoded for an earlier path.
 */
public class AsyncImageView extends ImageView {

	private String path;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPath(final String path) {
		this.path = path;
		setImageDrawable(null);
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				return FileUtils.getBitmapFromPath(path);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (path.equals(AsyncImageView.this.path)) {
					setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
