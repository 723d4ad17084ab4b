/*
 * Gson shape of the company list response, whose data is a list of entries, each with a numeric id
 * and a name.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 企业列表（选择企业、上报单位）
 */
public class CompanyModel extends BaseModel<List<CompanyModel.DataBean>> {
    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
