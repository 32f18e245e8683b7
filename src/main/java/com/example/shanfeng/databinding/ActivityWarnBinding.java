/*
 * Binds the activity_warn layout. Bind finds a RecyclerView, the included title bar and a TextView
 * beneath the ConstraintLayout root, and the private constructor keeps them in final fields. Any
 * absent id stops binding with a NullPointerException naming it.
 */
package com.example.shanfeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.shanfeng.R;

public final class ActivityWarnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvWarn;

    @NonNull
    public final TitleBarBinding titleBar;

    /**
     * TextView with id tv_no_warn. It is required like the others, so the layout must always
     * contain it.
     */
    @NonNull
    public final TextView tvNoWarn;

    private ActivityWarnBinding(@NonNull ConstraintLayout rootView,
                                @NonNull RecyclerView rvWarn,
                                @NonNull TitleBarBinding titleBar,
                                @NonNull TextView tvNoWarn) {
        this.rootView = rootView;
        this.rvWarn = rvWarn;
        this.titleBar = titleBar;
        this.tvNoWarn = tvNoWarn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWarnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWarnBinding inflate(@NonNull LayoutInflater inflater, 
                                              @Nullable ViewGroup parent, 
                                              boolean attachToParent) {
        // The parent, if any, only provides layout params. With attachToRoot false the inflated
        // root is returned, and it is attached below only on request, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_warn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWarnBinding bind(@NonNull View rootView) {
        // The lookups run in order: list, title bar, then text view. The title bar's nested bind
        // therefore runs before tv_no_warn is checked.
        int id;
        id = R.id.rv_warn;
        RecyclerView rvWarn = ViewBindings.findChildViewById(rootView, id);
        if (rvWarn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.title_bar;
        // Fetched as a plain View and then passed to TitleBarBinding.bind, so the field holds a
        // TitleBarBinding rather than the raw include.
        View titleBarBinding = ViewBindings.findChildViewById(rootView, id);
        if (titleBarBinding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TitleBarBinding titleBar = TitleBarBinding.bind(titleBarBinding);
        
        id = R.id.tv_no_warn;
        TextView tvNoWarn = ViewBindings.findChildViewById(rootView, id);
        if (tvNoWarn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
        // ClassCastException.
        return new ActivityWarnBinding((ConstraintLayout) rootView, rvWarn, titleBar, tvNoWarn);
    }
}
