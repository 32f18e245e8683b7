/*
 * Pairs a voltage label, which has no setter, with a selected flag that callers can switch.
 */
package com.example.shanfeng.beans;

/**
 * 说明: 电压档位选项，如 "48V"
 */
public class VoltageBean {

    private String voltageValue;
    private boolean selected;

    public String getVoltageValue() {
        return voltageValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
