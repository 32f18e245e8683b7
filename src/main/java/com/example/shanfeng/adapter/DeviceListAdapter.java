/*
 * Binds DeviceBean items to item_device rows. Name and IMEI text pass through highlight, the
 * online flag picks the state text and colour, and selected shows the current-device mark. The
 * list and keyword are shared state that setListAndKeyword replaces together, followed by a full
 * redraw. The constructor leaves the keyword null, so nothing is highlighted until a keyword is
 * set.
 */
package com.example.shanfeng.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shanfeng.R;
import com.example.shanfeng.beans.DeviceBean;

import java.util.List;

/**
 * Device list of DeviceManageActivity: name, IMEI, online state and a mark on the current device,
 * with the search keyword highlighted. Item clicks and swipe menus come from SwipeRecyclerView.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    /**
     * The caller's list is held by reference, so later changes to it appear only after a notify.
     */
    private List<DeviceBean> list;
    private String keyword;

    public DeviceListAdapter(List<DeviceBean> list) {
        this.list = list;
    }

    /**
     * Replaces the shown list and keyword and redraws (the search caller does not).
     */
    public void setListAndKeyword(List<DeviceBean> list, String keyword) {
        this.list = list;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceBean deviceBean = list.get(position);
        // The same accent colour marks both keyword matches and the online state.
        int keyColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.color_FF921E);
        holder.tvName.setText(highlight(deviceBean.getDevName(), keyColor));
        holder.tvImei.setText(highlight(deviceBean.getCurrNo(), keyColor));
        if (deviceBean.isOnlines()) {
            holder.tvOnline.setText(R.string.device_online);
            holder.tvOnline.setTextColor(keyColor);
        } else {
            holder.tvOnline.setText(R.string.device_offline);
            holder.tvOnline.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_999999));
        }
        // GONE collapses the mark, so rows for other devices take no space for it.
        holder.tvCurrent.setVisibility(deviceBean.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Colours every occurrence of the keyword in text.
    private CharSequence highlight(String text, int color) {
        // An empty keyword has to stop here, because indexOf("") matches at every index and the
        // search below would never advance.
        if (keyword == null || keyword.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Matching is case-sensitive and restarts after each match, so matches do not overlap:
        // "aa" in "aaaa" colours indices 0–2 and 2–4.
        int start = text.indexOf(keyword);
        while (start >= 0) {
            // Each match needs its own span object, because setting the same span again moves it
            // rather than adding a second one.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvImei;
        TextView tvOnline;
        TextView tvCurrent;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_device_name);
            tvImei = itemView.findViewById(R.id.tv_device_imei);
            tvOnline = itemView.findViewById(R.id.tv_device_online);
            tvCurrent = itemView.findViewById(R.id.tv_device_current);
        }
    }
}
