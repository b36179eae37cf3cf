/*
 * Serializable conclusion entry with three text values and a list of item strings, which start as
 * "" and as an empty list. The setters store arguments as given, and setItems keeps the caller's
 * list itself rather than a copy.
 */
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

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
