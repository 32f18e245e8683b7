/*
 * Maps the activity_settings layout onto typed view references. Inflate creates the view tree,
 * bind finds eighteen views beneath the ConstraintLayout root in declaration order, and the
 * private constructor stores them in final fields. The views are TextViews, LinearLayout
 * containers, four Switch toggles and a nested TitleBarBinding for the included title bar. Each
 * lookup is mandatory, so binding stops at the first absent id with a NullPointerException naming
 * it, and no partly built binding is returned.
 */
package com.example.shanfeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.shanfeng.R;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Root of the layout, held privately and returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cacheSize;

    @NonNull
    public final TextView clearCache;

    @NonNull
    public final TextView logout;

    /**
     * The four LinearLayout fields take their suffixes from the ids setting_01, setting_03,
     * setting_04 and setting_11 as they stand, with the underscore dropped.
     */
    @NonNull
    public final LinearLayout setting01;

    @NonNull
    public final LinearLayout setting03;

    @NonNull
    public final LinearLayout setting04;

    @NonNull
    public final LinearLayout setting11;

    /**
     * Four android.widget.Switch views, found by the ids switch_AutoLock, switch_AutoPowerOff,
     * switch_AutoPowerOn and switch_HostBle; the underscore is dropped from each id to form the
     * field name.
     */
    @NonNull
    public final Switch switchAutoLock;

    @NonNull
    public final Switch switchAutoPowerOff;

    @NonNull
    public final Switch switchAutoPowerOn;

    @NonNull
    public final Switch switchHostBle;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textViewHostVibrationSetting;

    @NonNull
    public final TextView textViewPhoneAlarmSetting;

    @NonNull
    public final TextView textViewRemoteLearn;

    @NonNull
    public final TextView textViewStartFlameout;

    /**
     * Nested binding built from the view with id title_bar, the same id that
     * ActivityDeviceManageBinding and ActivityWarnBinding look up.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    /**
     * Private, so instances come only from bind after every argument has passed its null check.
     * The nineteen parameters must stay in the order in which bind passes them.
     */
    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView cacheSize,
                                    @NonNull TextView clearCache,
                                    @NonNull TextView logout,
                                    @NonNull LinearLayout setting01,
                                    @NonNull LinearLayout setting03,
                                    @NonNull LinearLayout setting04,
                                    @NonNull LinearLayout setting11,
                                    @NonNull Switch switchAutoLock,
                                    @NonNull Switch switchAutoPowerOff,
                                    @NonNull Switch switchAutoPowerOn,
                                    @NonNull Switch switchHostBle,
                                    @NonNull TextView textView,
                                    @NonNull TextView textView2,
                                    @NonNull TextView textViewHostVibrationSetting,
                                    @NonNull TextView textViewPhoneAlarmSetting,
                                    @NonNull TextView textViewRemoteLearn,
                                    @NonNull TextView textViewStartFlameout,
                                    @NonNull TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.cacheSize = cacheSize;
        this.clearCache = clearCache;
        this.logout = logout;
        this.setting01 = setting01;
        this.setting03 = setting03;
        this.setting04 = setting04;
        this.setting11 = setting11;
        this.switchAutoLock = switchAutoLock;
        this.switchAutoPowerOff = switchAutoPowerOff;
        this.switchAutoPowerOn = switchAutoPowerOn;
        this.switchHostBle = switchHostBle;
        this.textView = textView;
        this.textView2 = textView2;
        this.textViewHostVibrationSetting = textViewHostVibrationSetting;
        this.textViewPhoneAlarmSetting = textViewPhoneAlarmSetting;
        this.textViewRemoteLearn = textViewRemoteLearn;
        this.textViewStartFlameout = textViewStartFlameout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root's layout params are not derived from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, 
                                                  @Nullable ViewGroup parent, 
                                                  boolean attachToParent) {
        // attachToRoot is false here whatever the caller asked, so inflate returns the layout root
        // itself. The parent, if given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // Attaching needs a non-null parent; a true flag with a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was missing.
        int id;
        id = R.id.cache_size;
        // findChildViewById looks among the children of rootView and deeper, never at rootView
        // itself, and returns null when nothing matches. Its generic result is cast to TextView at
        // this assignment.
        TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
        if (cacheSize == null) {
            // The message carries the resource name from getResourceName, for example one ending
            // in id/cache_size, so a layout edit that drops a view can be traced to the id.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.clear_cache;
        TextView clearCache = ViewBindings.findChildViewById(rootView, id);
        if (clearCache == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.logout;
        TextView logout = ViewBindings.findChildViewById(rootView, id);
        if (logout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.setting_01;
        LinearLayout setting01 = ViewBindings.findChildViewById(rootView, id);
        if (setting01 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.setting_03;
        LinearLayout setting03 = ViewBindings.findChildViewById(rootView, id);
        if (setting03 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.setting_04;
        LinearLayout setting04 = ViewBindings.findChildViewById(rootView, id);
        if (setting04 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.setting_11;
        LinearLayout setting11 = ViewBindings.findChildViewById(rootView, id);
        if (setting11 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // From here the lookups expect Switch. A view with this id but of another class makes the
        // assignment throw ClassCastException instead of returning null.
        id = R.id.switch_AutoLock;
        Switch switchAutoLock = ViewBindings.findChildViewById(rootView, id);
        if (switchAutoLock == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.switch_AutoPowerOff;
        Switch switchAutoPowerOff = ViewBindings.findChildViewById(rootView, id);
        if (switchAutoPowerOff == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.switch_AutoPowerOn;
        Switch switchAutoPowerOn = ViewBindings.findChildViewById(rootView, id);
        if (switchAutoPowerOn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.switch_HostBle;
        Switch switchHostBle = ViewBindings.findChildViewById(rootView, id);
        if (switchHostBle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.textView2;
        TextView textView2 = ViewBindings.findChildViewById(rootView, id);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Underscores in ids such as textView_HostVibrationSetting are dropped to form the field
        // name, and the capital letter after them is kept.
        id = R.id.textView_HostVibrationSetting;
        TextView textViewHostVibrationSetting = ViewBindings.findChildViewById(rootView, id);
        if (textViewHostVibrationSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.textView_PhoneAlarmSetting;
        TextView textViewPhoneAlarmSetting = ViewBindings.findChildViewById(rootView, id);
        if (textViewPhoneAlarmSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.textView_RemoteLearn;
        TextView textViewRemoteLearn = ViewBindings.findChildViewById(rootView, id);
        if (textViewRemoteLearn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.textView_startFlameout;
        TextView textViewStartFlameout = ViewBindings.findChildViewById(rootView, id);
        if (textViewStartFlameout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.title_bar;
        // The included title bar is found as a plain View because only its presence is checked at
        // this level; its contents are left to TitleBarBinding.bind.
        View titleBarBinding = ViewBindings.findChildViewById(rootView, id);
        if (titleBarBinding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The title bar is bound last, after all seventeen other views have been found, so any
        // exception from TitleBarBinding.bind can only come once those lookups have passed.
        TitleBarBinding titleBar = TitleBarBinding.bind(titleBarBinding);
        
        // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
        // Arguments must line up with the constructor; swapping two views of the same type, such
        // as two Switch views, compiles but binds them to the wrong fields.
        return new ActivitySettingsBinding((ConstraintLayout) rootView, cacheSize, clearCache, 
                logout, setting01, setting03, setting04, setting11, switchAutoLock, 
                switchAutoPowerOff, switchAutoPowerOn, switchHostBle, textView, textView2,
                textViewHostVibrationSetting, textViewPhoneAlarmSetting, textViewRemoteLearn,
                textViewStartFlameout, titleBar);
    }
}
