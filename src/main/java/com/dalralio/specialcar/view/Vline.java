/*
 * Linear layout that, from every constructor, adds one plain child view 1 pixel wide to act as a
 * thin line.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class Vline extends LinearLayout
{

    public Vline(Context context, AttributeSet attrs, int defStyle) {

        super(context , attrs ,defStyle) ;

        addDivider(context);
    }
    public Vline(Context context, AttributeSet attrs) {

        super(context , attrs) ;
        addDivider(context);
    }
    public Vline(Context context) {

        super(context);

        addDivider(context);
    }

    private void addDivider(Context context)
    {
        View view = new View(context);
        addView(view) ;
        // addView without params gives the child this layout's default params, which are then
        // narrowed to 1 raw pixel, not dp.
        LinearLayout.LayoutParams  params = (LayoutParams) view.getLayoutParams() ;
        params.width = 1 ;
        view.setLayoutParams(params);
    }

}
