/*
 * Mutable holder for a dialog's title, body text and submit label, filled through setters. Each
 * field is null until it is set.
 */
package com.renronix.youcarjg.model;

/**
 * 对话框内容
 */
public class DialogModel {
    private String title;
    private String content;
    private String submit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }
}
