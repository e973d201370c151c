/*
 * Callback for a text entry: success carries the entered string, fail carries nothing.
 */
package com.galnevan.namestyle.callback;

public interface OnInputResult {

	public void onInputSuccess(String string);
	
	public void onInputFail();
}
