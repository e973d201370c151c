/*
 * Hosts the app's four tabs (signature, certificate, album, about) in a TabHost and drives a
 * custom tab bar drawn over it. Clicks on the bar's views select a tab by tag. The tab-change
 * listener then swaps pressed and normal icons and slides an indicator image between
 * quarter-screen offsets, using currIndex to know where the slide starts. onCreate also starts
 * analytics, ads and an update check, and back presses are intercepted so the app exits only on a
 * second press within two seconds.
 */
package com.galnevan.namestyle.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.tool.ADTool;
import com.galnevan.namestyle.tool.UpdateHelper;
import com.umeng.analytics.MobclickAgent;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends TabActivity {
    /**
     * Pixel offsets of the indicator for tab indexes 1, 2 and 3, set in init from a quarter of the
     * display width; zero is the offset for index 0.
     */
    private int one;
	private int zero = 0;
	private int two;
	private int three;
	/**
	 * Index of the tab the indicator and pressed icon currently mark; starts at 0, the first tab
	 * added in initTab.
	 */
	private int currIndex = 0;
    private TabHost tabHost;
    private LinearLayout tab_signature, tab_myAlbum, tab_certificate, tab_about;
    private ImageView img_signature, img_myAlbum, img_certificate, img_about;
	private ImageView mTabImg;
	/**
	 * Static, so it outlives this instance; killProcess on exit resets it for the next launch.
	 */
	private static Boolean isExit = false;
	public static MainActivity instance = null;
	
	/**
	 * Created with the activity, so the exit-reset task runs on the main thread.
	 */
	Handler tExit = new Handler();
	/**
	 * Closes the two-second window for a second back press. It is posted again for every window,
	 * and isExit is true while it is pending.
	 */
	Runnable task = new Runnable() {
		
		@Override
		public void run() {
			isExit=false;
		}

	};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main);
        instance = this;
        initTab();
        // init passes a listener to tabHost, so initTab must run first to fetch it.
        init();
        initAD();
    }
    
	/**
	 * Starts the third-party services in order: error reporting, ad setup, the offers manager's
	 * launch hook (paired with onAppExit in onDestroy), interstitial preloading, the update check
	 * and the app's own ad helper.
	 */
	private void initAD() {
		MobclickAgent.onError(this);
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		OffersManager.getInstance(this).onAppLaunch();
		SpotManager.getInstance(this).loadSpotAds();
		new UpdateHelper(this).execute();
		ADTool.init(this);
		ADTool.showHelloMessage(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OffersManager.getInstance(this).onAppExit();
	}
    
    private void initTab()
    {
        // Tab indexes follow the order added here: 0 signature, 1 certificate, 2 album, 3 about.
        // The switch in setNaviChangeAnim relies on this order. Each tab's content is a separate
        // activity.
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("tab_signature").setIndicator("tab_signature")
        		.setContent(new Intent(this, Signature.class)));
        tabHost.addTab(tabHost.newTabSpec("tab_certificate").setIndicator("tab_certificate")
        		.setContent(new Intent(this, Certificate.class)));
        tabHost.addTab(tabHost.newTabSpec("tab_myAlbum").setIndicator("tab_myAlbum")
        		.setContent(new Intent(this, MyAlbum.class)));
        tabHost.addTab(tabHost.newTabSpec("tab_about").setIndicator("tab_about")
        		.setContent(new Intent(this, About.class)));
    }
    
    private void init()
    {
    	int mTabImgWidth = 0;
    	
    	/******* tab img *******/
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Four tabs share the width, so one slot is a quarter of it; a 720-pixel display gives one
		// = 180, two = 360, three = 540. Integer division drops any remainder.
		mTabImgWidth = display.getWidth() / 4;
		
		three = mTabImgWidth * 3;
		two = mTabImgWidth * 2;
		one = mTabImgWidth;
		
		mTabImg = (ImageView)findViewById(R.id.img_tab_now);
		RelativeLayout.LayoutParams mTabImgParams = (RelativeLayout.LayoutParams) mTabImg.getLayoutParams();
		// The indicator is sized to exactly one slot.
		mTabImgParams.width = one;
		mTabImg.setLayoutParams(mTabImgParams);
		
		
		tab_signature = (LinearLayout)findViewById(R.id.tab_signature);
		tab_myAlbum = (LinearLayout)findViewById(R.id.tab_myalbum);
		tab_certificate = (LinearLayout)findViewById(R.id.tab_certificate);
		tab_about = (LinearLayout)findViewById(R.id.tab_about);
		
		img_signature = (ImageView)findViewById(R.id.img_signature);
		img_myAlbum = (ImageView)findViewById(R.id.img_myalbum);
		img_certificate = (ImageView)findViewById(R.id.img_certificate);
		img_about = (ImageView)findViewById(R.id.img_about);

		// These views only select a tab by tag. Icon and indicator updates happen in
		// PageChangeListener, so a tab switched any other way updates the bar too.
		tab_signature.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("tab_signature");
			}
		});
		
		tab_myAlbum.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("tab_myAlbum");
			}
		});
		
		tab_certificate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("tab_certificate");
			}
		});
		tab_about.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("tab_about");
			}
		});
    	tabHost.setOnTabChangedListener(new PageChangeListener());
    }
    
    /**
     * Ignores tabId and reads the current tab index, which is what setNaviChangeAnim switches on.
     */
    public class PageChangeListener implements TabHost.OnTabChangeListener
    {
       
		@Override
        public void onTabChanged(String tabId)
		{
			setNaviChangeAnim(tabHost.getCurrentTab());
        }
        
    }
	
	/**
	 * Moves the indicator from currIndex's slot to position's slot, sets the pressed icon on the
	 * new tab and the normal icon on the tab left. With one = 180, going from index 3 to 1 builds
	 * a TranslateAnimation from 540 to 180. Offsets are measured from the indicator's laid-out
	 * place at slot 0, so each slide starts from the old slot's absolute offset.
	 */
	private void setNaviChangeAnim(int position)
	{
		Animation animation = null;
		switch(position)
		{
			case 0://signature
				img_signature.setImageDrawable(getResources().getDrawable(R.drawable.tab_signature_pressed));
				if(currIndex == 1)
				{
					animation = new TranslateAnimation(one, 0, 0, 0);
					img_certificate.setImageDrawable(getResources().getDrawable(R.drawable.tab_certificate));
				}
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(two, 0, 0, 0);
					img_myAlbum.setImageDrawable(getResources().getDrawable(R.drawable.tab_album));
				} 
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(three, 0, 0, 0);
					img_about.setImageDrawable(getResources().getDrawable(R.drawable.tab_about));
				} 
				break;
			case 1://certificate
				img_certificate.setImageDrawable(getResources().getDrawable(R.drawable.tab_certificate_pressed));
				if (currIndex == 0) 
				{
					animation = new TranslateAnimation(zero, one, 0, 0);
					img_signature.setImageDrawable(getResources().getDrawable(R.drawable.tab_signature));
				} 
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(two, one, 0, 0);
					img_myAlbum.setImageDrawable(getResources().getDrawable(R.drawable.tab_album));
				} 
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(three, one, 0, 0);
					img_about.setImageDrawable(getResources().getDrawable(R.drawable.tab_about));
				} 
				break;
			case 2://album
				img_myAlbum.setImageDrawable(getResources().getDrawable(R.drawable.tab_album_pressed));
				if (currIndex == 0) 
				{
					animation = new TranslateAnimation(zero, two, 0, 0);
					img_signature.setImageDrawable(getResources().getDrawable(R.drawable.tab_signature));
				} 
				else if (currIndex == 1) 
				{
					animation = new TranslateAnimation(one, two, 0, 0);
					img_certificate.setImageDrawable(getResources().getDrawable(R.drawable.tab_certificate));
				} 
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(three, two, 0, 0);
					img_about.setImageDrawable(getResources().getDrawable(R.drawable.tab_about));
				} 
				break;
			case 3:
				img_about.setImageDrawable(getResources().getDrawable(R.drawable.tab_about_pressed));
				if (currIndex == 0) 
				{
					animation = new TranslateAnimation(zero, three, 0, 0);
					img_signature.setImageDrawable(getResources().getDrawable(R.drawable.tab_signature));
				} 
				else if (currIndex == 1) 
				{
					animation = new TranslateAnimation(one, three, 0, 0);
					img_certificate.setImageDrawable(getResources().getDrawable(R.drawable.tab_certificate));
				} 
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(two, three, 0, 0);
					img_myAlbum.setImageDrawable(getResources().getDrawable(R.drawable.tab_album));
				} 
				
				break;
		}
		// Recorded before animating so the next change knows which slot to slide from.
		currIndex = position;

		// Fill-after keeps the indicator at the end offset once the 150 ms slide finishes; without
		// it the view would return to slot 0.
		animation.setFillAfter(true);
		animation.setDuration(150);
		mTabImg.startAnimation(animation);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		System.out.println(event.getRepeatCount());
		
		// Only back's down event with no repeats counts, so holding the key does not act as a
		// second press.
		if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()==KeyEvent.KEYCODE_BACK)
		{
			if (event.getRepeatCount() == 0) {
				// First press arms the flag, shows the hint and schedules task to disarm it after
				// 2000 ms; a second press inside that window takes the else branch.
				if (!isExit) {
					isExit=true;
					Toast.makeText(this,R.string.exit_title, Toast.LENGTH_SHORT).show();
					tExit.postDelayed(task, 2000);
				} else {
					
					// killProcess ends the whole process, including the tab activities and the
					// static exit flag.
					this.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
		
		// Back never reaches super, so the default back handling never sees it and the activity
		// closes only through the second press above. Other keys go to the views and tabs.
		return event.getKeyCode()==KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	}
	
    
}
