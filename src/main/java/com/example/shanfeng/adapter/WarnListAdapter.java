/*
 * Lists WarnBean entries in item_warn rows, showing readable text for each warning type and its
 * formatted time, and opens WarnSubActivity for the tapped type. The click handler looks up the
 * bean at the holder's position when the click happens, so it uses the list as it is at that
 * moment.
 */
package com.example.shanfeng.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shanfeng.R;
import com.example.shanfeng.activities.WarnSubActivity;
import com.example.shanfeng.beans.WarnBean;
import com.example.shanfeng.utils.Utils;
import com.example.shanfeng.utils.WarnUtils;

import java.util.List;

/**
 * Warning types of WarnActivity; a click opens that type's records in WarnSubActivity.
 */
public class WarnListAdapter extends RecyclerView.Adapter<WarnListAdapter.ViewHolder> {
    private List<WarnBean> list;

    public WarnListAdapter(List<WarnBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(v.getContext(), WarnSubActivity.class);
                // The receiving activity must read the warning type under the key "type".
                intent.putExtra("type", list.get(position).getWarnType());
                v.getContext().startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WarnBean warnBean = list.get(position);
        holder.tvInfo.setText(WarnUtils.typeChangeInfo(warnBean.getWarnType()));
        // warnTime must be a decimal integer string. Long.parseLong throws NumberFormatException
        // for null, empty or other text, which aborts binding the row.
        holder.tvTime.setText(Utils.getDate2String(Long.parseLong(warnBean.getWarnTime()), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvInfo = itemView.findViewById(R.id.tv_warn_info);
            tvTime = itemView.findViewById(R.id.tv_warn_time);
        }
    }
}
