/*
 * Gson shape of a page of feedback entries. Each entry has an id, a title, a status code and
 * label, the sending company, a creation time and an int is_reply flag.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 反馈列表
 */
public class FeedBackModel extends BaseModel<List<FeedBackModel.DataBean>> {
    public static class DataBean {
        private int id;
        private String title;
        /**
         * Kept as text; a JSON number arrives as its string form.
         */
        private String status;
        private String status_text;
        private String feed_shop_name;
        private String create_time;
        /**
         * An int, so a value missing from the JSON parses as 0.
         */
        private int is_reply;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getFeed_shop_name() {
            return feed_shop_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_reply() {
            return is_reply;
        }
    }
}
