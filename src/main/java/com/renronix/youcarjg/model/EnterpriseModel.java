/*
 * Gson shape of the enterprise list returned by a query-map search. Every field is text: name,
 * status code and label, type label, address, entry time, and a home flag with its URL.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 企业列表
 */
public class EnterpriseModel extends BaseModel<List<EnterpriseModel.DataBean>> {
    public static class DataBean {
        private String name;
        /**
         * Kept as text; a JSON number here is read as its decimal string.
         */
        private String status;
        private String status_text;
        private String shop_type_text;
        private String address;
        private String entry_time;
        private String is_home;
        private String home_url;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getShop_type_text() {
            return shop_type_text;
        }

        public String getAddress() {
            return address;
        }

        public String getEntry_time() {
            return entry_time;
        }

        public String getIs_home() {
            return is_home;
        }

        public String getHome_url() {
            return home_url;
        }
    }
}
