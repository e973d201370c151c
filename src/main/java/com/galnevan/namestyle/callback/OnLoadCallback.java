package com.galnevan.namestyle.callback;

/**
 * The loaded result arrives as an untyped Object, so the receiver must cast it.
 */
public interface OnLoadCallback {

	/**
	 * callback method to execute the success, the resulting parameters
	 * @param object
	 */
	public void onLoadSuccess(Object object);
	
	/**
	 * callback method to execute the failed
	 */
	public void onLoadFail();
}
