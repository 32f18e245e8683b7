/*
 * Holds a bound-day count and a list of services, each with an expiry date, days left, a status
 * code, a type and a code. Every field is read through getters only, and none is derived from
 * another here.
 */
package com.example.shanfeng.beans;

import java.util.List;

/**
 * 说明: 设备服务状态
 */
public class ServiceBean {

    private int bindDays;
    private List<ServiceListBean> serviceList;

    public int getBindDays() {
        return bindDays;
    }

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public static class ServiceListBean {
        private String expireDate;
        private int expireDays;
        /** 0 不可用, 1 可用, 2 试用 */
        private int status;
        private String serviceType;
        private String serviceCode;

        public String getExpireDate() {
            return expireDate;
        }

        public int getExpireDays() {
            return expireDays;
        }

        public int getStatus() {
            return status;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getServiceCode() {
            return serviceCode;
        }
    }
}
