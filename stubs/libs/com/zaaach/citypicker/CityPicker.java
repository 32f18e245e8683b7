// Stand-in for CityPicker (androidx version): a framework AlertDialog, built in code, listing a
// few cities. A pick reaches OnPickListener.onPick; the cancel button, back or an outside tap
// reach onCancel. There is no locating, so onLocate is never called.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;

public class CityPicker {
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京", "武汉", "成都", "重庆", "西安"};

    private final Fragment fragment;
    private boolean enableAnim;
    private int animStyle;
    private OnPickListener onPickListener;

    private CityPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment);
    }

    public CityPicker enableAnimation(boolean enable) {
        enableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        animStyle = style;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
        return this;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(fragment.requireActivity())
                .setTitle("选择城市")
                .setItems(CITIES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onPickListener != null) {
                            onPickListener.onPick(which, new City(CITIES[which]));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (onPickListener != null) {
                            onPickListener.onCancel();
                        }
                    }
                })
                .create();
        if (enableAnim && animStyle != 0) {
            dialog.getWindow().setWindowAnimations(animStyle);
        }
        dialog.show();
    }
}
