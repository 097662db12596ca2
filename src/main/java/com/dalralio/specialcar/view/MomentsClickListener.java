package com.dalralio.specialcar.view;

import android.content.Context;
import android.view.View;

import com.dalralio.specialcar.wechat.WxApiManager;

/*
 * 分享到朋友圈
 */
final class MomentsClickListener implements View.OnClickListener{


    final SharePopup owner;
    private final Context context;

    MomentsClickListener(SharePopup view, Context context) {
        this.owner = view;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // Same rejection as setShareUrl: with no usable URL nothing is shared, but the popup still
        // closes.
        if(owner.shareUrl == null || "".equals(owner.shareUrl) || "null".equals(owner.shareUrl)) {

        }else {
            // Title and content copy SharePopup's fields. The final 1 is the only difference from
            // WeChatClickListener.
            WxApiManager.getInstance().shareWebpage(context , owner.shareUrl, "51专车-免费专车 看房不愁", "专车接送 直达售楼处", 1);
        }
        owner.popupWindow.dismiss() ;

    }

}
