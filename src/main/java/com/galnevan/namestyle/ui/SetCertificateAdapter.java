/*
 * Grid adapter showing one cell per entry in CertificateData.CERTIFICATE_IMG_ID, each with its
 * image, its name and a check mark on the position equal to selectId.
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
import com.galnevan.namestyle.model.CertificateData;

public class SetCertificateAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Public and read on every getView call, so changing it and refreshing the grid moves the
	 * check mark.
	 */
	public int selectId;

	public SetCertificateAdapter(Context context, int selectId) {
		this.mInflater = LayoutInflater.from(context);
		this.selectId = selectId;
	}

	public int getCount() {
		return CertificateData.CERTIFICATE_IMG_ID.length;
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
			convertView = mInflater.inflate(R.layout.set_certificate_item, null);
			item.img = (ImageView) convertView.findViewById(R.id.set_certificate_show_img);
			item.select = (ImageView) convertView.findViewById(R.id.set_certificate_select_img);
			item.name = (TextView) convertView.findViewById(R.id.set_certificate_text);
			convertView.setTag(item);
		} else {
			item = (GridItemView) convertView.getTag();
		}
		item.img.setBackgroundResource(CertificateData.getImageByPosition(position));
		item.name.setText(CertificateData.getNameByPosition(position));
		// The check background is cleared first because a recycled cell may still carry it: if the
		// cell drawn at position 2 with selectId 2 is reused for position 5, skipping this would
		// show a second check.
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
