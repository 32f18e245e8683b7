/*
 * Shows each VoltageBean's value in an item_voltage row, colouring the selected one and showing
 * its check mark, and reports row clicks by position to an optional listener. The click handler is
 * attached once per holder and reads the position at click time, so reused rows report the item
 * they show now. Selection lives only in the beans and the adapter never changes it, so after a
 * click the caller must update the beans and notify.
 */
package com.example.shanfeng.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shanfeng.R;
import com.example.shanfeng.beans.VoltageBean;

import java.util.List;

/**
 * Voltage options of VoltageActivity; the selected one is checked and coloured.
 */
public class VoltageListAdapter extends RecyclerView.Adapter<VoltageListAdapter.ViewHolder> {
    private List<VoltageBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View convertView, int position);
    }

    public VoltageListAdapter(List<VoltageBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voltage, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // VoltageActivity sets the listener only after the current option is known.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is NO_POSITION when the holder no longer maps to an item, such as
                // during removal; those clicks, and any click before a listener is set, are
                // ignored.
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoltageBean voltageBean = list.get(position);
        holder.tvValue.setText(voltageBean.getVoltageValue());
        int color = voltageBean.isSelected() ? R.color.color_FF921E : R.color.color_333333;
        holder.tvValue.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), color));
        // INVISIBLE keeps the mark's space, so values line up whether or not a row is selected.
        holder.tvCheck.setVisibility(voltageBean.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvValue;
        TextView tvCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_voltage_value);
            tvCheck = itemView.findViewById(R.id.tv_voltage_check);
        }
    }
}
