/*
 * Shares the popup's link, title and text through WxApiManager with a final argument of 0, then
 * closes the popup.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.view.View;

import com.dalralio.specialcar.wechat.WxApiManager;

/*
 * 分享给微信好友
 */
final class WeChatClickListener implements View.OnClickListener{


    final SharePopup owner;
    private final Context context;

    WeChatClickListener(SharePopup owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // A null, empty or literal "null" URL skips sharing, but the popup is still dismissed
        // below.
        if(owner.shareUrl == null || "".equals(owner.shareUrl) || "null".equals(owner.shareUrl)) {

        }else {
            // The final 0 is the only difference from MomentsClickListener.
            WxApiManager.getInstance().shareWebpage(context , owner.shareUrl, owner.shareTitle, owner.shareContent, 0);
        }
        owner.popupWindow.dismiss() ;

    }

}
