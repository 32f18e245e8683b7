/*
 * Shows a styled wheel picker dialog from the pickerview library, either for a date (year, month,
 * day) or for a time (hour, minute, second). Both methods build the picker with the same colours,
 * title size and cyclic wheels. They pass the chosen value to listener and a cancel tap to
 * cancelClickListener, then show the dialog at once.
 */
package com.example.shanfeng.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.shanfeng.R;

public class PickerUtils {
    /**
     * Holds the picker shown last; each call replaces it, and nothing in this class reads it
     * afterwards.
     */
    private static TimePickerView picker;

    public static void showDatePick(Context context, OnTimeSelectListener listener
            , View.OnClickListener cancelClickListener) {
        // The setType flags run year, month, day, hour, minute, second, so only the first three
        // wheels appear.
        picker = new TimePickerBuilder(context, listener)//监听日期选择结果回调
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setCancelText(context.getString(R.string.cancel))//取消按钮文字
                .setSubmitText(context.getString(R.string.confirm))//确认按钮文字
                .setTitleSize(17)//标题文字大小
                .setTitleText("请选择日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.color_FF921E))//确定按钮文字颜色
                .setCancelColor(0xff666666)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色

                .isCenterLabel(true)
                .addOnCancelClickListener(cancelClickListener)
                .build();

        picker.show();
    }
    public static void showTimePick(Context context, OnTimeSelectListener listener
            , View.OnClickListener cancelClickListener) {
        // Same builder as showDatePick with the flags reversed, so only the hour, minute and
        // second wheels appear and the title asks for a time.
        picker = new TimePickerBuilder(context, listener)//监听日期选择结果回调
                .setType(new boolean[]{false, false, false, true, true, true})//只显示时分秒
                .setCancelText(context.getString(R.string.cancel))//取消按钮文字
                .setSubmitText(context.getString(R.string.confirm))//确认按钮文字
                .setTitleSize(17)//标题文字大小
                .setTitleText("请选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.color_FF921E))//确定按钮文字颜色
                .setCancelColor(0xff666666)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色

                .isCenterLabel(true)
                .addOnCancelClickListener(cancelClickListener)
                .build();

        picker.show();
    }
}
