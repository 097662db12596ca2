/*
 * Shows a modal dialog with a custom style and layout whose image spins without stopping while the
 * dialog is open. The layout lookup, alpha and rotation are all set up in onCreate, which Dialog
 * runs when it is first created or shown.
 */
package com.dalralio.specialcar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralio.specialcar.R;

public final class LoadingDialog extends Dialog {

    private LinearLayout dialogView;
    private ImageView loadingImage;

    private Animation rotateAnimation ;

    // 插值器
    static final Interpolator interpolator = new LinearInterpolator();

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_dialog_layout);

        loadingImage = (ImageView)findViewById(R.id.loading_imgview);
        dialogView = (LinearLayout) findViewById(R.id.dialog_view);
        // 设置dialog样式的背景 透明度
        dialogView.setAlpha(0.7f) ;

        // Two full turns per 3000 ms cycle (240 degrees per second), pivoting on the image's
        // centre. The shared static linear interpolator keeps the speed even, and because 720 is a
        // multiple of 360, restarting at 0 shows no jump.
        rotateAnimation =  new RotateAnimation(
                0 , 720 ,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        // 设置插值器
        rotateAnimation.setInterpolator(interpolator);
        // 动画执行3秒
        rotateAnimation.setDuration(3000);
        // 设置一直循环
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 每次循环从起始角度重新开始
        rotateAnimation.setRepeatMode(Animation.RESTART);

        // Because the animation starts in onCreate, it begins as soon as the dialog content is
        // built and repeats until the view stops drawing.
        loadingImage.startAnimation(rotateAnimation);

    }

}
