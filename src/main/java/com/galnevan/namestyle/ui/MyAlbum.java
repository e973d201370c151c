/*
 * Lists the PNG files in FileUtils.IMAGE_PATH in a grid and opens ShowImage with the tapped file's
 * path. filePathList backs both the adapter and the click handler, and each reload replaces both
 * together. A receiver registered on resume rebuilds the grid when RELOAD_ALBUM is broadcast. The
 * delete-all button removes the whole directory after a confirmation dialog.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.OnDeleteFile;
import com.galnevan.namestyle.dialog.DeleteFileDialog;
import com.galnevan.namestyle.tool.Const;
import com.galnevan.namestyle.tool.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class MyAlbum extends Activity{
	private GridView gvAlbum;
	/**
	 * Replaced on each getAdapter call; click positions index into it, so it must match the
	 * adapter shown in the grid.
	 */
	private ArrayList<String> filePathList;
	private BroadcastReceiver reloadReceiver;
	private IntentFilter reloadFilter;
	private ImageButton btnDelAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main_tab_album);
		initUI();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		setReceiver();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reloadReceiver);
	}
	

	private void initUI() {
		btnDelAll = (ImageButton) findViewById(R.id.btn_del_all_signature);
		gvAlbum = (GridView) findViewById(R.id.grid_album);
		gvAlbum.setAdapter(getAdapter());
		gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					Intent intent = new Intent(MyAlbum.this, ShowImage.class);
					intent.putExtra("path", filePathList.get(position));
					startActivity(intent);	
			}
		});
		btnDelAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delAll();
			}
		});
	}
	/**
	 * Rescans the directory on every call and toasts when no PNG is found; the grid then gets an
	 * adapter over the empty list.
	 */
	private MyAlbumAdapter getAdapter() {
		filePathList = FileUtils.getPNGFilePathList(new File(
				FileUtils.IMAGE_PATH));
		if(filePathList.size() == 0){
			Toast.makeText(this, "您还没有珍藏签名或证件哦！", Toast.LENGTH_SHORT).show();
		}
		return new MyAlbumAdapter(this, filePathList);
	}
	
	private void setReceiver(){
		// register once; the receiver stays until onDestroy
		if (reloadReceiver != null) {
			return;
		}
		reloadReceiver = new ReloadReceiver();
		registerReceiver(reloadReceiver, getReloadFilter());
	}
	
	private IntentFilter getReloadFilter(){
		if (reloadFilter == null) {
			reloadFilter = new IntentFilter();
			reloadFilter.addAction(Const.RELOAD_ALBUM);
		}
		return reloadFilter;
	}
	
	private class ReloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only RELOAD_ALBUM, so this check just confirms the action before
			// rescanning.
			if (action.equals(Const.RELOAD_ALBUM)) {
				gvAlbum.setAdapter(getAdapter());
			}
		}
	}
	private void delAll(){
		new DeleteFileDialog(MyAlbum.this, getString(R.string.is_del_all), new OnDeleteFile() {
			
			@Override
			public void onDeleteSuccess() {
				// The whole directory is deleted and the adapter removed, leaving an empty grid
				// until a reload broadcast rebuilds it.
				FileUtils.deleteDir(new File(FileUtils.IMAGE_PATH));
				gvAlbum.setAdapter(null);
			}
			
			@Override
			public void onDeleteFail() {}
		}, R.style.custom_dialog_style).show();
	}
 }
