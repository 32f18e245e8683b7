/*
 * Binds WarnSubBean records into item_warn_sub rows: the warning text, the formatted time and the
 * raw position. typeFrom is fixed at construction, and when it is non-null it sets the text of
 * every row.
 */
package com.example.shanfeng.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shanfeng.R;
import com.example.shanfeng.beans.WarnSubBean;
import com.example.shanfeng.utils.Utils;
import com.example.shanfeng.utils.WarnUtils;

import java.util.List;

/**
 * Records of one warning type in WarnSubActivity: text, time and position.
 */
public class WarnSubListAdapter extends RecyclerView.Adapter<WarnSubListAdapter.ViewHolder> {
    private List<WarnSubBean> list;
    private String typeFrom;

    public WarnSubListAdapter(List<WarnSubBean> list, String typeFrom) {
        this.list = list;
        this.typeFrom = typeFrom;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn_sub, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WarnSubBean warnSubBean = list.get(position);
        // The list holds records of the requested type only; the item's own type is the fallback.
        String type = typeFrom != null ? typeFrom : warnSubBean.getWarnType();
        holder.tvInfo.setText(WarnUtils.typeChangeInfo(type));
        // As in the warning list, warnTime must parse as a decimal long, or binding throws.
        holder.tvTime.setText(Utils.getDate2String(Long.parseLong(warnSubBean.getWarnTime()), "yyyy-MM-dd HH:mm:ss"));
        // The position is shown as stored, with no coordinate conversion, e.g. latitude 22.5 and
        // longitude 113.9 give "22.5, 113.9".
        holder.tvPosition.setText(warnSubBean.getLat() + ", " + warnSubBean.getLon());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo;
        TextView tvTime;
        TextView tvPosition;

        ViewHolder(View itemView) {
            super(itemView);
            tvInfo = itemView.findViewById(R.id.tv_warn_sub_info);
            tvTime = itemView.findViewById(R.id.tv_warn_sub_time);
            tvPosition = itemView.findViewById(R.id.tv_warn_sub_position);
        }
    }
}
