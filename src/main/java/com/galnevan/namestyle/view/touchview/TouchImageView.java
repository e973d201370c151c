/*
 * Keeps one matrix as the image matrix. fitImage resets it whenever a bitmap is set or the view
 * changes size, so any pan or zoom is lost at those points. Each gesture copies the matrix into
 * savedMatrix when it starts. Every move rebuilds from that copy, so each move gives the total
 * offset or scale since the gesture began, not a per-event step. mode records whether a move
 * drags, zooms or does nothing.
 */
package com.galnevan.namestyle.view.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its image through the image matrix: fitted to the view at first, then one finger drags it
 * and two fingers pinch-zoom it.
 */
public class TouchImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Centres the image in the view, scaled to fit; does nothing before layout or without an image.
	 */
	private void fitImage() {
		// Before layout the width is 0, and onSizeChanged calls this again once a size exists.
		if (getDrawable() == null || getWidth() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// The 10 px floor keeps a second finger placed almost on the first from giving a huge
			// scale when oldDist is divided into the spacing.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				// Example: fingers 100 px apart at the second down and 150 px apart now give a
				// scale of 1.5, about the midpoint where the pinch began.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// When one of two fingers lifts, mode becomes NONE, so the remaining finger does not
			// drag until a new down.
			mode = NONE;
			break;
		}
		// Returns true to claim the gesture, so the move and up events keep arriving here.
		return true;
	}

	/**
	 * Distance between the first two fingers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
