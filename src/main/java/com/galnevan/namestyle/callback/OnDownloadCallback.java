package com.galnevan.namestyle.callback;

/**
 * Success hands back an untyped Object, so the receiver must cast it to the expected type.
 */
public interface OnDownloadCallback {

	/**
	 * callback method to execute the success, the resulting parameters
	 * @param object
	 */
	public void onDownloadSuccess(Object object);
	
	/**
	 * callback method to execute the failed
	 */
	public void onDownloadFail();
}
