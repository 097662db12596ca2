/*
 * Compound view that inflates a layout holding a title, an image and a number, and adds it as its
 * only child. Every constructor stores the context and calls initView, so the child fields are set
 * before any setter runs. show and hide toggle only the inner layout. select and unselect change
 * the title colour and the image together.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralio.specialcar.R;

public class TextImgBtn  extends LinearLayout
{

    private ImageView imageView ;
    private TextView titleView ;
    private TextView numberView ;
    private LinearLayout layoutView ;

    private Context context ;


    public TextImgBtn(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle) ;
        this.context = context ;
        initView() ;
    }

    public TextImgBtn(Context context, AttributeSet attrs)
    {
        super(context, attrs) ;
        this.context = context ;
        initView() ;
    }
    public TextImgBtn(Context context)
    {
        super(context) ;
        this.context = context ;
        initView() ;
    }

    private void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(context) ;
        // Inflated with no parent, so the root's own layout attributes are not applied and addView
        // below gives it this layout's default params.
        View view = inflater.inflate(R.layout.textimgbtn , null);
        //找到对应的控件
        titleView =  (TextView)view.findViewById(R.id.textimg_txt) ;
        imageView =  (ImageView)view.findViewById(R.id.textimg_img) ;
        numberView = (TextView) view.findViewById(R.id.textimg_numb) ;
        layoutView = (LinearLayout) view.findViewById(R.id.textimg_layout) ;
        addView(view) ;
    }


    public final void show() {
        // Only the inner layout changes and this view's own visibility stays as it is; GONE also
        // frees the inner layout's space.
        layoutView.setVisibility(View.VISIBLE);
    }
    public final void hide() {
        layoutView.setVisibility(View.GONE);
    }

    public final void setNumber(int number) {
        // Concatenation turns the int into text; passing the int itself to setText would treat it
        // as a string resource id.
        numberView.setText("" + number);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    // 设置普通状态
    public final void unselect(){
        titleView.setTextColor(getResources().getColor(R.color.zcmain9e));
        imageView.setImageResource(R.drawable.textimg_format) ;
    }
    // 设置选中状态
    public final void select() {
        titleView.setTextColor(getResources().getColor(R.color.zcmaincheng));
        imageView.setImageResource(R.drawable.textimg_selector) ;
    }
}
