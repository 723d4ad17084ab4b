/*
 * Gson shape of the chart response: a list of chart groups, each holding data points and axis
 * labels, where any point may hold its own nested list of points.
 */
package com.renronix.youcarjg.model;

import java.util.List;

/**
 * 首页统计图：data 依次为四组图表数据
 */
public class ChartsModel extends BaseModel<List<ChartsModel.DataBean>> {
    public static class DataBean {
        private List<DataModel> data;
        /**
         * 柱状图 Y 轴刻度
         */
        private List<String> nums;

        public List<DataModel> getData() {
            return data;
        }

        public List<String> getNums() {
            return nums;
        }
    }

    public static class DataModel {
        private String title;
        private float value;
        /**
         * Nested points of the same shape; null when the JSON omits them.
         */
        private List<DataModel> data;

        public String getTitle() {
            return title;
        }

        public float getValue() {
            return value;
        }

        public List<DataModel> getData() {
            return data;
        }
    }
}
