/*
 * Dialog that shows the user's offer point balance and lets them spend 100 points. On a successful
 * spend it calls ADTool.saveVersion(context, true), shows a success toast and closes. Otherwise it
 * shows a failure toast and calls ADTool.showOffer, which the earn button also calls directly. The
 * constructor registers the dialog with the youmi PointsManager so balance changes rewrite the
 * message, and onStop unregisters it, so each instance pairs one registration with one removal.
 */
package com.galnevan.namestyle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.tool.ADTool;

import net.youmi.android.offers.PointsChangeNotify;
import net.youmi.android.offers.PointsManager;

public class OfferDialog extends Dialog implements PointsChangeNotify {

	/**
	 * Kept so the listeners and onPointBalanceChange can build strings and call ADTool after
	 * construction.
	 */
	private Context context;
	private TextView tvOfferText;

	public OfferDialog(final Context context, int theme) {
		super(context, theme);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_offer, null);
		setContentView(view);
		tvOfferText = (TextView) view.findViewById(R.id.tv_offer_message);
		
		// The first figure is read once here from ADTool.checkOfferPoint. Later figures arrive
		// only through onPointBalanceChange.
		tvOfferText.setText(context.getString(R.string.offer_message, ADTool.checkOfferPoint(context)));
		Button okButton = (Button) view.findViewById(R.id.btn_dialog_ok);
		Button cancelButton = (Button) view.findViewById(R.id.btn_dialog_back);
		Button earnButton = (Button) view.findViewById(R.id.btn_dialog_earn);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The boolean from spendOfferPoint picks the branch, so saveVersion runs only when
				// it returns true.
				if (ADTool.spendOfferPoint(context, 100)) {
					ADTool.saveVersion(context, true);
					Toast.makeText(context, R.string.offer_success, Toast.LENGTH_SHORT).show();
					dismiss();
				} else {
					Toast.makeText(context, R.string.offer_fail, Toast.LENGTH_SHORT).show();
					ADTool.showOffer(context);
				}
			}
		});

		earnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ADTool.showOffer(context);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// current cumulative amount, a method to get notified
    	PointsManager.getInstance(context).registerNotify(this);
	}

	@Override
	public void onPointBalanceChange(int pointBalance) {
		// Uses the same offer_message format as the constructor, with the pushed balance in place
		// of the value read at construction.
		tvOfferText.setText(context.getString(R.string.offer_message, pointBalance));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// cancel notification method to obtain a cumulative total
	    PointsManager.getInstance(context).unRegisterNotify(this);
	}
}
