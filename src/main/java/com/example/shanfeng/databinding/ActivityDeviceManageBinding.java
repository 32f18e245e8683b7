/*
 * Turns the activity_device_manage layout into typed references. Inflate creates the view tree,
 * and bind looks up eleven views beneath its ConstraintLayout root in a fixed order before the
 * private constructor stores them in final fields. Every view is required, so the first absent id
 * stops binding with a NullPointerException that names it. The title bar is held as its own
 * TitleBarBinding, built from the included view, instead of as a plain view.
 */
package com.example.shanfeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.shanfeng.R;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityDeviceManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout addBtParent;

    @NonNull
    public final TextView emptyBg;

    @NonNull
    public final SwipeRefreshLayout reflashLayout;

    @NonNull
    public final SwipeRecyclerView rvDevice;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final EditText searchKey;

    @NonNull
    public final TabLayout tab;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final Button tianjia;

    /**
     * Nested binding made by TitleBarBinding.bind from the view with id title_bar, so the title
     * bar is reached through this object rather than as a raw view.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final ViewPager2 viewpager2;

    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null.
     */
    private ActivityDeviceManageBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayout addBtParent,
                                       @NonNull TextView emptyBg,
                                       @NonNull SwipeRefreshLayout reflashLayout,
                                       @NonNull SwipeRecyclerView rvDevice,
                                       @NonNull LinearLayout searchBar,
                                       @NonNull EditText searchKey,
                                       @NonNull TabLayout tab,
                                       @NonNull TextView textView3,
                                       @NonNull Button tianjia,
                                       @NonNull TitleBarBinding titleBar,
                                       @NonNull ViewPager2 viewpager2) {
        this.rootView = rootView;
        this.addBtParent = addBtParent;
        this.emptyBg = emptyBg;
        this.reflashLayout = reflashLayout;
        this.rvDevice = rvDevice;
        this.searchBar = searchBar;
        this.searchKey = searchKey;
        this.tab = tab;
        this.textView3 = textView3;
        this.tianjia = tianjia;
        this.titleBar = titleBar;
        this.viewpager2 = viewpager2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater, 
                                                      @Nullable ViewGroup parent, 
                                                      boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build the root's layout
        // params for that parent while still returning the layout root itself, so bind receives
        // the right view.
        View root = inflater.inflate(R.layout.activity_device_manage, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException, so any caller
        // that sets the flag must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceManageBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so each failure message reports the id that
        // was just searched.
        int id;
        id = R.id.add_bt_parent;
        // findChildViewById searches only the children of rootView and their descendants, so the
        // root's own id never matches. A view of the wrong class fails this assignment with a
        // ClassCastException.
        LinearLayout addBtParent = ViewBindings.findChildViewById(rootView, id);
        if (addBtParent == null) {
            // getResourceName turns the numeric id into its full resource name, so the message
            // reads like the id in the layout file, for example ending in id/add_bt_parent.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.empty_bg;
        TextView emptyBg = ViewBindings.findChildViewById(rootView, id);
        if (emptyBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.reflashLayout;
        SwipeRefreshLayout reflashLayout = ViewBindings.findChildViewById(rootView, id);
        if (reflashLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.rv_device;
        SwipeRecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
        if (rvDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.search_bar;
        LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
        if (searchBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.search_key;
        EditText searchKey = ViewBindings.findChildViewById(rootView, id);
        if (searchKey == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tab;
        TabLayout tab = ViewBindings.findChildViewById(rootView, id);
        if (tab == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.textView3;
        TextView textView3 = ViewBindings.findChildViewById(rootView, id);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tianjia;
        Button tianjia = ViewBindings.findChildViewById(rootView, id);
        if (tianjia == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.title_bar;
        // The include is looked up as a plain View because only its presence is checked at this
        // level; its type is left to TitleBarBinding.
        View titleBarBinding = ViewBindings.findChildViewById(rootView, id);
        if (titleBarBinding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Runs before the viewpager2 lookup, so any exception from TitleBarBinding.bind surfaces
        // ahead of that check.
        TitleBarBinding titleBar = TitleBarBinding.bind(titleBarBinding);
        
        id = R.id.viewpager2;
        ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
        if (viewpager2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The cast needs the layout's root to be a ConstraintLayout, otherwise it throws
        // ClassCastException. Arguments follow the constructor's parameter order; swapping two of
        // the same type, such as the two LinearLayouts, would compile yet bind the wrong views.
        return new ActivityDeviceManageBinding((ConstraintLayout) rootView, addBtParent, emptyBg, 
                reflashLayout, rvDevice, searchBar, searchKey, tab, textView3, tianjia, 
                titleBar, viewpager2);
    }
}
