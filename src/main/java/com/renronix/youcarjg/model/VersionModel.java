/*
 * Gson shape of the update check: an int force-update flag, update notes and the package download
 * URL.
 */
package com.renronix.youcarjg.model;

/**
 * 版本更新
 */
public class VersionModel extends BaseModel<VersionModel.DataBean> {
    public static class DataBean {
        /**
         * An int, so it parses as 0 when absent from the JSON.
         */
        private int is_force_update;
        private String update_info;
        private String download_url;

        public int getIs_force_update() {
            return is_force_update;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
