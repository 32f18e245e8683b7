/*
 * Wraps the activity_alarm_fullscreen layout in a binding that holds only its ConstraintLayout
 * root, since no child views are exposed as fields. Both inflate methods build the view tree and
 * pass it to bind, which checks it for null and casts it.
 */
package com.example.shanfeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.shanfeng.R;

import java.util.Objects;

public final class ActivityAlarmFullscreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityAlarmFullscreenBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlarmFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlarmFullscreenBinding inflate(@NonNull LayoutInflater inflater, 
                                                         @Nullable ViewGroup parent, 
                                                         boolean attachToParent) {
        // The parent only supplies layout params for the new root here. Attaching is left to the
        // flag below, so the returned view is the layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_alarm_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlarmFullscreenBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityAlarmFullscreenBinding((ConstraintLayout) rootView);
    }
}
