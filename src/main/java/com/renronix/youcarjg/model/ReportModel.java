/*
 * Gson shape of a report's detail: title, body content and attachments in the same name-and-URL
 * shape used for official documents.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 材料上报详情
 */
public class ReportModel extends BaseModel<ReportModel.DataBean> {
    public static class DataBean {
        private String title;
        private String content;
        private List<OfficiaModel.File> file_list;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<OfficiaModel.File> getFile_list() {
            return file_list;
        }
    }
}
