/*
 * Builds a full-screen share popup from a layout and sizes its top panel from the screen width. It
 * wires four click targets: the background and the cancel button only dismiss the popup. The two
 * share buttons pass the stored URL, title and content to WxApiManager and then dismiss. The
 * listener classes read the package-private popupWindow and share fields directly, so those fields
 * are the shared state. Call setShareUrl before a share button is tapped; until then shareUrl is
 * empty and those buttons only close the popup.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.MyApplication;

public final class SharePopup
{

    /**
     * Package-private so each listener class can dismiss it directly.
     */
    PopupWindow popupWindow ;
    // 黑色透明
    private LinearLayout background ;
    // 顶部布局
    private LinearLayout topLayout ;
    // 微信
    private LinearLayout wxButton ;
    // 朋友圈
    private LinearLayout pyqButton ;
    //  取消
    private Button cancelButton ;
    // 分享的链接，地址
    String shareUrl = "";

    // 分享标题
    final String shareTitle = "51专车-免费专车 看房不愁";
    // 分享 的内容
    final String shareContent = "专车接送 直达售楼处";


    /*
     * 构造函数
     */
    public SharePopup(Context context)
    {

        LayoutInflater inflater = LayoutInflater.from(context) ;
        View view = inflater.inflate(R.layout.fx_popview , null) ;

        // 获取控件
        this.background = (LinearLayout) view.findViewById(R.id.fenxiang_bg);
        this.background.setOnClickListener(new BackgroundClickListener(this));
        this.topLayout = (LinearLayout) view.findViewById(R.id.fenxiang_toplayout);

        // 设置topLayout的宽高
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams() ;
        // Example: a screenWidth of 1080 gives a 1080 by 540 panel; for odd widths, integer
        // division drops the half pixel.
        params.width  = MyApplication.screenWidth ;
        params.height = MyApplication.screenWidth / 2 ;
        topLayout.setLayoutParams(params);
        // 微信
        this.wxButton  = (LinearLayout) view.findViewById(R.id.fx_wxbtn);
        // 朋友圈
        this.pyqButton = (LinearLayout) view.findViewById(R.id.fx_pyqbtn);
        // 取消
        this.cancelButton = (Button) view.findViewById(R.id.fx_qsfsbtn);
        // 初始化PopupWindow，全屏
        this.popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true) ;

        this.popupWindow.setBackgroundDrawable(null);

        wxButton.setOnClickListener(new WeChatClickListener(this , context));

        pyqButton.setOnClickListener(new MomentsClickListener(this , context));

        cancelButton.setOnClickListener(new SendClickListener(this));
    }

    // 居中显示
    public final void show(View view) {
        if (this.popupWindow != null) {
            this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
    // 关闭
    public final void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }


    // 设置分享的地址
    public final void setShareUrl(String shareUrl) {
        // Null, empty or the literal text "null" are ignored, so a URL set earlier is kept.
        if (shareUrl == null || "".equals(shareUrl) || "null".equals(shareUrl)) {
            return;
        }
        this.shareUrl = shareUrl;
    }
}
