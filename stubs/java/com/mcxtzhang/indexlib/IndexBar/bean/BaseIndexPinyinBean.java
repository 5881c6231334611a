/*
 * Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib), which no registry serves: written from
 * this app's calls. A row of an indexed list: getTarget() is the text it is ordered by, and
 * baseIndexTag the index letter of its group.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public abstract String getTarget();
}
