/*
 * Shows one gift's details, either the first-visit gift or the reservation gift, chosen by the
 * headName intent extra. onCreate sizes the top banner to the screen width and picks the banner,
 * tip text and the shared image loader's default picture from headName. It then requests the gift
 * data by id through GiftDetailRequestCallback. onDestroy resets the loader's default image so the
 * choice made here does not carry over to other screens.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.view.AdapterImgView;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.MyTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 空降有礼-首访即送、预约有礼详情
 * 
 */

public class GiftDetailActivity extends BaseActivity{
    
    private BackImgBtn backBtn;
    private MyTextView titleView;
    MyTextView nameView;
    MyTextView otherInfoView;
    private MyTextView tipView;
    private String headName;
    AdapterImgView imgView;
    private ImageView topImg;
    private String giftId;
    private LinearLayout topLayout;
    Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftdetail);
        // headName also becomes the page title. Any value other than the first-visit label, null
        // included, selects the reservation assets below.
        headName = this.getIntent().getStringExtra("headName");
        giftId = this.getIntent().getStringExtra("id");
        
        backBtn = (BackImgBtn)findViewById(R.id.headlayout_leftbtn);
        backBtn.setIconResource(R.drawable.finish_b);
        titleView = (MyTextView)findViewById(R.id.headlayout_txt);
        titleView.setText(headName);
        backBtn.setOnClickListener(new GiftDetailClickListener(this));
        
        topLayout = (LinearLayout)findViewById(R.id.gfdetail_topimglayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)topLayout.getLayoutParams();
        params.width = MyApplication.screenWidth;
        // Keeps a 320:125 width-to-height ratio. Multiplying before dividing keeps integer
        // precision, e.g. a 720 px wide screen gives 720*125/320 = 90000/320 = 281 px.
        params.height = MyApplication.screenWidth * 125 / 320;
        topLayout.setLayoutParams(params);
        
        nameView = (MyTextView)findViewById(R.id.gfdetail_name);
        otherInfoView = (MyTextView)findViewById(R.id.gfdetail_otherinfo);
        tipView = (MyTextView)findViewById(R.id.gfdetail_tishi);
        topImg = (ImageView)findViewById(R.id.gfdetail_topimg);
        // equals is called on the literal, so a missing headName falls to the else branch instead
        // of throwing.
        if("首访即送".equals(headName)){
            topImg.setImageResource(R.drawable.sfjs_topbg);
            tipView.setText(R.string.shoufangtishi);
            // This changes the default of the static, app-wide loader, so every image loaded while
            // this screen is alive uses this placeholder until onDestroy resets it.
            MyApplication.imageLoader.setDefaultImage(R.drawable.shoufangli_bg);
        }else{
            topImg.setImageResource(R.drawable.yyyl_topbg);
            tipView.setText(R.string.yuyuetishi);
            MyApplication.imageLoader.setDefaultImage(R.drawable.yuyueli_bg);
        }
        
        imgView = (AdapterImgView)findViewById(R.id.gfdetail_imgview);
        
        // The gift id travels in the path, so the parameter map is left empty.
        String reqUrl = "http://app.carservice.example/gift/" + giftId + ".json";
        Map<String, String> reqMap = new HashMap<String, String>();
        HttpManager.getInstance(context, "giftdetail").sendStringRequest(reqUrl, reqMap, new GiftDetailRequestCallback(this), this.createProgressDialog());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.imageLoader.setDefaultImage(R.drawable.ic_launcher);
    }
}
