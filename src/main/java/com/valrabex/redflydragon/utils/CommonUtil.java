/*
 * Small static helpers for views and text: measuring a view at its natural size, styling a price
 * string with mixed font sizes, and joining strings.
 */
package com.valrabex.redflydragon.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class CommonUtil {

    /**
     * UNSPECIFIED specs let the view take whatever size its content asks for. Read the result with
     * getMeasuredWidth and getMeasuredHeight, which works even before the view has been laid out.
     */
    public static void measureWidthAndHeight(View v) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(width, height);
    }


    /**
     * Sizes are scaled by AutoUtils from 22 and 30. For "12.50", the dot is at index 2: "1" gets
     * 22, span 1..3 "2." gets 30, span 4..5 "0" gets 22, and "5" at index 3 keeps the default
     * size. The price needs a dot at index 1 or later, or the second span would end before it
     * starts.
     */
    public static SpannableString setPriceSize(String price) {
        SpannableString ss = new SpannableString("" + price);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(22));
        ss.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(30));
        ss.setSpan(ass2, 1, price.indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass4 = new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(22));
        ss.setSpan(ass4, price.indexOf(".") + 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Joins the arguments in order; a null element is appended as the text "null".
     */
    public static String appendString(String... value) {
        StringBuffer str = new StringBuffer();
        for (String s : value) {
            str.append(s);
        }
        return str.toString();
    }

}
