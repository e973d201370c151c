/*
 * Grid adapter for font styles: one cell per SignatureData.FONT_STYLE_IMG_ID entry, showing the
 * style image, the FONT_STYLE_NAME text at the same index, and a check mark where position equals
 * selectId.
 */
package com.galnevan.namestyle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.model.SignatureData;

public class SetFontAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	public int selectId;

	public SetFontAdapter(Context context, int selectId) {
		this.mInflater = LayoutInflater.from(context);
		this.selectId = selectId;
	}

	public int getCount() {
		return SignatureData.FONT_STYLE_IMG_ID.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final GridItemView item;
		if (convertView == null) {
			item = new GridItemView();
			convertView = mInflater.inflate(R.layout.set_font_item, null);
			item.img = (ImageView) convertView.findViewById(R.id.set_font_show_img);
			item.select = (ImageView) convertView.findViewById(R.id.set_font_select_img);
			item.name = (TextView) convertView.findViewById(R.id.set_font_text);
			convertView.setTag(item);
		} else {
			item = (GridItemView) convertView.getTag();
		}
		item.img.setBackgroundResource(SignatureData.FONT_STYLE_IMG_ID[position]);
		// position runs up to FONT_STYLE_IMG_ID.length - 1, so FONT_STYLE_NAME needs at least that
		// many entries or this line throws.
		item.name.setText(SignatureData.FONT_STYLE_NAME[position]);
		// Cleared on every bind since recycled cells keep their previous check; only the selected
		// position gets it back.
		item.select.setBackgroundDrawable(null);
		if (selectId == position) {
			item.select.setBackgroundResource(R.drawable.set_check);
		} 
		return convertView;
	}

	public final class GridItemView {
		public ImageView img;
		public ImageView select;
		public TextView name;
	}

}
