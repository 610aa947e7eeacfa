/*
 * Pairs one SortVo.DataBean used as a title with a list of SortVo.DataBean entries; both are plain
 * fields set and read through accessors with no checks.
 */
package com.valrabex.redflydragon.sort.vo;

import java.util.List;

public class SortTwoBean {
    private SortVo.DataBean sortTitle;
    private List<SortVo.DataBean> sortData;

    public SortVo.DataBean getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(SortVo.DataBean sortTitle) {
        this.sortTitle = sortTitle;
    }

    public List<SortVo.DataBean> getSortData() {
        return sortData;
    }

    public void setSortData(List<SortVo.DataBean> sortData) {
        this.sortData = sortData;
    }
}
