/*
 * Runs when the detail request finishes: parseDetail fills the activity's fields, this callback
 * copies them into the views and builds the dial number, and then it asks for comments with
 * replaceList true so the list starts over. A JSONException from parsing is only logged, so the
 * views still get whatever the fields held before. The comment load runs on success and on failure
 * alike.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;

import org.json.JSONException;

/**
 * Fills {@link HouseDetailInfoActivity}'s views from the house detail
 * response and then loads the first page of comments; on failure only
 * the comments are loaded.
 */
final class HouseDetailLoadCallback implements HttpManager.StringCallback {
	final HouseDetailInfoActivity houseDetail;

	HouseDetailLoadCallback(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onSuccess(String responseText) {
		try {
			HouseDetailInfoActivity.parseDetail(houseDetail, responseText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The loader's default image and size are set on the shared MyApplication.imageLoader, so
		// they must be set before displayImage; 80 by 60 dp is converted to pixels for this
		// screen.
		MyApplication.imageLoader.setDefaultImage(R.drawable.asy_default);
		MyApplication.imageLoader.setImageSize(DensityUtil.dpToPx(houseDetail.context, 80.0F),
				DensityUtil.dpToPx(houseDetail.context, 60.0F));
		MyApplication.imageLoader.displayImage(houseDetail.imageUrl, houseDetail.detailImg);
		houseDetail.addressText.setText(houseDetail.address);
		houseDetail.priceText.setText(houseDetail.price);
		// The price is kept as text; the literal "null" or "-1" counts as no price and shows the
		// no-price text instead of the price layout.
		if ("null".equals(houseDetail.price) || "-1".equals(houseDetail.price)) {
			houseDetail.noPriceText.setVisibility(View.VISIBLE);
			houseDetail.havePriceLayout.setVisibility(View.GONE);
		} else {
			houseDetail.noPriceText.setVisibility(View.GONE);
			houseDetail.havePriceLayout.setVisibility(View.VISIBLE);
		}
		houseDetail.applyCountText.setText(houseDetail.applyCount);
		houseDetail.subsidyCountText.setText(houseDetail.subsidyCount);
		houseDetail.houseTypeText.setText(houseDetail.businessType);
		// The shown text and dialNumber carry the same extension; DialPhoneClickListener puts
		// dialNumber after "tel:", with the extension after the comma.
		houseDetail.telText.setText("400-555-0100 转 " + houseDetail.phone);
		houseDetail.dialNumber = "4005550100," + houseDetail.phone;
		HouseDetailInfoActivity.loadComments(houseDetail, houseDetail.commentType, houseDetail.pageIndex, true);
	}

	@Override
	public final void onFailure() {
		HouseDetailInfoActivity.loadComments(houseDetail, houseDetail.commentType, houseDetail.pageIndex, true);
	}
}
