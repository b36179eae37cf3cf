package com.bririzo.ehp.model.record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问诊结论
 */
public class ConclusionVOBean implements Serializable {

    private String conclusion = "";
    private String content = "";
    private String title = "";
    private List<String> items = new ArrayList<>();

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
