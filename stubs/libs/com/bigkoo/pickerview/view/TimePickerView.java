// Stand-in for Android-PickerView's TimePickerView: show() opens the framework DatePickerDialog
// when the type asks for year/month/day, else a 24-hour TimePickerDialog. The choice reaches
// OnTimeSelectListener.onTimeSelect (the unpicked fields are today's date or 00:00:00); the
// cancel button, back or an outside tap reach the cancel click listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String titleText;
    private final String submitText;
    private final String cancelText;
    private final boolean outSideCancelable;
    private final View.OnClickListener cancelListener;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          String titleText, String submitText, String cancelText,
                          boolean outSideCancelable, View.OnClickListener cancelListener) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.titleText = titleText;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.outSideCancelable = outSideCancelable;
        this.cancelListener = cancelListener;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        AlertDialog dialog;
        // Any one date flag opens the full framework date dialog, so a type of {false, true, true,
        // ...} still lets the year be picked, where the real picker would show only month and day
        // wheels.
        if (type[0] || type[1] || type[2]) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    listener.onTimeSelect(calendar.getTime(), null);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    // Seconds are always zero here even when type[5] is set, since the framework
                    // time dialog has no seconds field, unlike the real picker's seconds wheel.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    listener.onTimeSelect(calendar.getTime(), null);
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        }
        // Both framework dialogs are their own button listener: positive reports the choice,
        // negative cancels.
        DialogInterface.OnClickListener buttons = (DialogInterface.OnClickListener) dialog;
        if (submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, buttons);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, buttons);
        }
        if (titleText != null) {
            dialog.setTitle(titleText);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.onClick(((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE));
                }
            }
        });
        dialog.show();
    }
}
