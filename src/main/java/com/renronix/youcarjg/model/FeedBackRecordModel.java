/*
 * Gson shape of a feedback thread. Each record has a sender type, text content, a time and an
 * attachment list that reuses OfficiaModel.File.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 反馈记录
 */
public class FeedBackRecordModel extends BaseModel<List<FeedBackRecordModel.DataBean>> {
    public static class DataBean {
        /**
         * 0 企业反馈，其他为监管平台回复
         */
        private int type;
        private String content;
        private String create_time;
        /**
         * Null rather than empty when the JSON omits it.
         */
        private List<OfficiaModel.File> file_list;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<OfficiaModel.File> getFile_list() {
            return file_list;
        }
    }
}
