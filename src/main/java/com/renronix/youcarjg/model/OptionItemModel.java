/*
 * A pair built in code rather than parsed; it has no setters, so both values are fixed once
 * constructed.
 */
package com.renronix.youcarjg.model;

/**
 * 筛选选项：id 为提交值，title 为显示文字
 */
public class OptionItemModel {
    private int id;
    private String title;

    public OptionItemModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
