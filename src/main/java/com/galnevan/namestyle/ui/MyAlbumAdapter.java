/*
 * Feeds a grid or list with one AsyncImageView cell per file path, reusing inflated cells through
 * a holder kept in each view's tag and handing every cell its path to load. It stores the caller's
 * list itself, not a copy, so the count and contents follow that list.
 */
package com.galnevan.namestyle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.view.imageview.AsyncImageView;

import java.util.ArrayList;

public class MyAlbumAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> filePathList;

	public MyAlbumAdapter(Context context, ArrayList<String> filePathList) {
		this.mInflater = LayoutInflater.from(context);
		this.filePathList = filePathList;
	}

	public int getCount() {
		return filePathList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A recycled convertView already carries its holder in the tag, so only new cells are inflated
	 * and searched; setPath runs on every call because a reused cell still holds the path of its
	 * previous position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridItemView item;
		if (convertView == null) {
			item = new GridItemView();
			convertView = mInflater.inflate(R.layout.show_album_item, null);
			item.img = (AsyncImageView) convertView.findViewById(R.id.iv_show_album);
			convertView.setTag(item);
		} else {
			item = (GridItemView) convertView.getTag();
		}
		item.img.setPath(filePathList.get(position));
		return convertView;
	}

	public final class GridItemView {
		public AsyncImageView img;
	}

}
