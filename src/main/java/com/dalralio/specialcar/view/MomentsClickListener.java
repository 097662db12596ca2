/*
 * Shares the popup's link, title and text through WxApiManager with a final argument of 1, then
 * closes the popup.
 */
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

    MomentsClickListener(SharePopup owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // A null, empty or literal "null" URL skips sharing, but the popup is still dismissed
        // below.
        if(owner.shareUrl == null || "".equals(owner.shareUrl) || "null".equals(owner.shareUrl)) {

        }else {
            // The final 1 is the only difference from WeChatClickListener.
            WxApiManager.getInstance().shareWebpage(context , owner.shareUrl, owner.shareTitle, owner.shareContent, 1);
        }
        owner.popupWindow.dismiss() ;

    }

}
