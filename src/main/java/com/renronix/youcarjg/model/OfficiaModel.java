/*
 * Gson shape of one official document's detail: title, type label, body content, target and
 * publishing companies, admin name, status label and attachments. The nested File type, a name
 * plus a URL, is also used by FeedBackRecordModel, ReportModel and FileListAadapter.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 公文详情
 */
public class OfficiaModel extends BaseModel<OfficiaModel.DataBean> {
    public static class DataBean {
        private String title;
        private String type_text;
        private String content;
        /**
         * Declared as a single String, so Gson expects JSON text here and cannot read a JSON array
         * into it.
         */
        private String shop_list;
        private String pub_shop_name;
        private String admin_name;
        private String status_text;
        private List<File> file_list;

        public String getTitle() {
            return title;
        }

        public String getType_text() {
            return type_text;
        }

        public String getContent() {
            return content;
        }

        public String getShop_list() {
            return shop_list;
        }

        public String getPub_shop_name() {
            return pub_shop_name;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getStatus_text() {
            return status_text;
        }

        public List<File> getFile_list() {
            return file_list;
        }
    }

    /**
     * 附件
     */
    public static class File {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
