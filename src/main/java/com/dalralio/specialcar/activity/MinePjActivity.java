/*
 * Lets the user rate an application as one of two options and add text before submitting it.
 * Option buttons flip commentType, and the submit button leads to submitComment, which posts the
 * id, choice and content as JSON with a progress dialog. Cancel and the back key both leave
 * through finishSlideTop.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.view.LeftTextBtn;
import com.dalralio.specialcar.view.MyEditText;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.RightTextBtn;

import java.util.HashMap;
import java.util.Map;

// 我的评价界面
public class MinePjActivity extends BaseActivity{
  Context context = this;
  
  private LeftTextBtn leftBtn;
  private RightTextBtn rightBtn;
  
  LinearLayout leftLayout;
  LinearLayout rightLayout;
  
  MyTextView leftText;
  MyTextView rightText;
  
  ImageView leftImg;
  ImageView rightImg;
  
  MyEditText commentEdit;
  
  /**
   * Read from the "houseid" extra and sent to the server as "id".
   */
  String applyId;
  /**
   * true by default, so a comment submitted without touching either option is sent as "true".
   */
  boolean commentType = true;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_minepj);
    
    Intent intent = getIntent();
    applyId = intent.getStringExtra("houseid");
    
    leftBtn = (LeftTextBtn)findViewById(R.id.headlayout2_leftbtn);
    rightBtn = (RightTextBtn)findViewById(R.id.headlayout2_rightbtn);
    leftBtn.setButtonText("取消");
    rightBtn.setButtonText("提交");
    
    leftBtn.setOnClickListener(new MinePjCloseClickListener(this));
    rightBtn.setOnClickListener(new MinePjSubmitClickListener(this));
    
    leftLayout = (LinearLayout)findViewById(R.id.minepj_leftbtn);
    rightLayout = (LinearLayout)findViewById(R.id.minepj_rightbtn);
    leftText = (MyTextView)findViewById(R.id.minepj_lefttxt);
    rightText = (MyTextView)findViewById(R.id.minepj_righttxt);
    leftImg = (ImageView)findViewById(R.id.minepj_leftimg);
    rightImg = (ImageView)findViewById(R.id.minepj_rightimg);
    
    commentEdit = (MyEditText)findViewById(R.id.minepj_edit);
    
    // The two option layouts toggle commentType through their listener classes.
    leftLayout.setOnClickListener(new GoodOptionClickListener(this));
    rightLayout.setOnClickListener(new LoseOptionClickListener(this));
  }

  // 提交评价
  static void submitComment(MinePjActivity activity, String content, View view) {
    Map<String, String> data = new HashMap<String, String>();
    data.put("id", activity.applyId);
    // String.valueOf turns the flag into the text "true" or "false".
    data.put("commentType", String.valueOf(activity.commentType));
    data.put("commentContent", content);
    HttpManager.getInstance(activity.context, "minepj").sendJsonRequest(
        "http://app.housecar.example/specialCarApply!addComment.json", data,
        new MinePjRedPacketCallback(activity, view), activity.createProgressDialog());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    // The back key is consumed and closes with finishSlideTop instead of the default finish.
    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      finishSlideTop();
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    
    return result;
  }
}
