/*
 * Collects feedback text and a phone number and sends them to the server as a JSON request.
 * onCreate binds the cancel and submit header buttons to listener objects that receive this
 * activity, and keeps both input fields for later reading. submitFeedback is the static step that
 * builds and sends the request, and the back key closes the screen with a slide-to-top exit.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.view.LeftTextBtn;
import com.dalralio.specialcar.view.MyEditText;
import com.dalralio.specialcar.view.RightTextBtn;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户反馈
 * 
 */

public class FankuiActivity extends BaseActivity{
    
    private LeftTextBtn leftBtn;
    private RightTextBtn rightBtn;
    /**
     * Package-private, like telEdit and context, so other classes in this package can reach the
     * entered values.
     */
    MyEditText feedbackEdit;
    EditText telEdit;
    Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        leftBtn = (LeftTextBtn)findViewById(R.id.headlayout2_leftbtn);
        rightBtn = (RightTextBtn)findViewById(R.id.headlayout2_rightbtn);
        leftBtn.setButtonText("取消");
        rightBtn.setButtonText("提交");
        leftBtn.setOnClickListener(new FankuiClickListener(this));
        rightBtn.setOnClickListener(new SubmitFeedbackClickListener(this));
        
        feedbackEdit = (MyEditText)findViewById(R.id.fankui_wtinfo);
        telEdit = (EditText)findViewById(R.id.fankui_tel);
        
    }
    
    // 提交反馈
    static void submitFeedback(FankuiActivity activity, String mobile, String content, View view) {
        // The two values travel under the keys mobile and feedbackContent. FeedbackCallback gets
        // both the activity and the view, and the activity supplies the progress dialog shown
        // while the request runs.
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("mobile", mobile);
        reqMap.put("feedbackContent", content);
        HttpManager.getInstance(activity.context, "fankui").sendJsonRequest("http://app.carservice.example/feedback!addFeedBack.json", reqMap, new FeedbackCallback(activity, view), activity.createProgressDialog());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed here, so the default finish never runs; the screen leaves through
    	// finishSlideTop instead.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
    		finishSlideTop();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
