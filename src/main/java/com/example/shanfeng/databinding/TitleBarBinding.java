/*
 * Inflates or wraps the title_bar layout and finds its back button and title text by id, throwing
 * at once when either is missing. Both inflate overloads end in bind, which does the lookups and
 * casts the root; getRoot returns that ConstraintLayout.
 */
package com.example.shanfeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.shanfeng.R;

/**
 * Holds the root, the back button and the title text of title_bar. All are non-null after bind.
 */
public final class TitleBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView titleText;

    private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
                            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.back = back;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The layout is always inflated detached and added by hand afterwards, so bind gets the
        // layout's own root rather than the parent. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // A single id variable is reused, so each failure message names the id that was looked up
        // last.
        int id;
        id = R.id.back;
        TextView back = ViewBindings.findChildViewById(rootView, id);
        if (back == null) {
            // The full resource name from getResourceName goes into the message, so a layout edit
            // that drops or renames this view fails here at bind time instead of at first use.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
        return new TitleBarBinding((ConstraintLayout) rootView, back, titleText);
    }
}
