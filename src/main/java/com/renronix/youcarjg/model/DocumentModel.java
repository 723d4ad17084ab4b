/*
 * Gson shape of a list of documents, which Apiservice uses for both official and report lists.
 * Each entry carries an id, a title, a numeric status and server-formatted text for type, status,
 * company, time and flags.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 政府下文、材料上报列表
 */
public class DocumentModel extends BaseModel<List<DocumentModel.DataBean>> {
    /**
     * Gson matches JSON keys to these field names exactly, so renaming a field without a
     * SerializedName loses its value.
     */
    public static class DataBean {
        private int id;
        private String title;
        private int status;
        private String status_text;
        private String type_text;
        private String shop_name;
        private String createtime_text;
        /**
         * Kept as text; Gson's string adapter also accepts JSON numbers, so a 1 arrives as "1".
         * The same applies to is_read.
         */
        private String is_feedback;
        private String is_read;
        private String read_text;
        /**
         * Stored as the server sends it, separately from createtime_text.
         */
        private String create_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getType_text() {
            return type_text;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCreatetime_text() {
            return createtime_text;
        }

        public String getIs_feedback() {
            return is_feedback;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getRead_text() {
            return read_text;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
