/*
 * Shows the details of one gift reservation, identified by the id intent extra. onCreate sets up
 * the header, whose back button gets GiftRefreshClickListener, and finds the info views and
 * images. It then requests the order data as a string, handing this activity to
 * GiftBespokeRequestCallback; the views are package-private so other classes in the package can
 * reach them. onDestroy resets the app-wide image loader's default picture to the launcher icon.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.os.Bundle;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.view.AdapterImgView;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约有礼
 *
 */

public class GiftBespokeActivity extends BaseActivity{
    
    private BackImgBtn backBtn;
    private MyTextView titleView;
    MyTextView userInfoView;
    MyTextView yyTimeView;
    MyTextView destinationView;
    MyTextView nameView;
    MyTextView otherInfoView;
    private MyTextView tipView;
    RoundImageView headImg;
    AdapterImgView imgView;
    Context context = this;
    private String orderId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftbespoke);
        // The id becomes part of the request path, so the launching intent must carry it.
        orderId = this.getIntent().getStringExtra("id");
        
        backBtn = (BackImgBtn)findViewById(R.id.headlayout_leftbtn);
        backBtn.setIconResource(R.drawable.finish_b);
        titleView = (MyTextView)findViewById(R.id.headlayout_txt);
        titleView.setText("预约有礼");
        backBtn.setOnClickListener(new GiftRefreshClickListener(this));
        
        userInfoView = (MyTextView)findViewById(R.id.gbspoke_userinfo);
        yyTimeView = (MyTextView)findViewById(R.id.gbspoke_yytime);
        destinationView = (MyTextView)findViewById(R.id.gbspoke_mudd);
        nameView = (MyTextView)findViewById(R.id.gbspoke_name);
        otherInfoView = (MyTextView)findViewById(R.id.gbspoke_otherinfo);
        tipView = (MyTextView)findViewById(R.id.gbspoke_tishi);
        // Only the tip text is set locally; the other text views start as the layout defines them.
        tipView.setText(R.string.yuyuetishi);
        headImg = (RoundImageView)findViewById(R.id.gbspoke_headimg);
        imgView = (AdapterImgView)findViewById(R.id.gbspoke_imgview);
        
        // The parameter map stays empty because the order id travels in the URL path, not as a
        // parameter.
        String reqUrl = "http://app.carservice.example/giftOrder/" + orderId + ".json";
        Map<String, String> reqMap = new HashMap<String, String>();
        HttpManager.getInstance(context, "giftbespoke").sendStringRequest(reqUrl, reqMap, new GiftBespokeRequestCallback(this), this.createProgressDialog());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MyApplication.imageLoader is static and shared by every screen, so its default image is
        // put back to the launcher icon when this screen goes away.
        MyApplication.imageLoader.setDefaultImage(R.drawable.ic_launcher);
    }
}
