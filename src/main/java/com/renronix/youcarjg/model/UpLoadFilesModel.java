/*
 * Gson shape of the upload response, whose data is a list of entries, each holding one uploaded
 * file's url.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 文件上传返回
 */
public class UpLoadFilesModel extends BaseModel<List<UpLoadFilesModel.DataBean>> {
    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
