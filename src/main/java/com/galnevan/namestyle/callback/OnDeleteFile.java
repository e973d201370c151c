package com.galnevan.namestyle.callback;

/**
 * Receives the outcome of the delete confirmation dialog, which calls success before closing
 * itself.
 */
public interface OnDeleteFile {

	/**
	 * delete file success
	 */
	public void onDeleteSuccess();
	
	/**
	 * delete file fail
	 */
	public void onDeleteFail();
}
