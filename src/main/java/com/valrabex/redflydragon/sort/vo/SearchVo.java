/*
 * Two lists of keyword strings, hot terms and past searches, kept in the order sent; either is
 * null when the reply leaves it out.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 热门搜索与搜索历史 api/product_product/keywords
 */
public class SearchVo extends BaseVo {
    private List<String> hotKeyword;
    private List<String> searchHistory;

    public List<String> getHotKeyword() {
        return hotKeyword;
    }

    public void setHotKeyword(List<String> hotKeyword) {
        this.hotKeyword = hotKeyword;
    }

    public List<String> getSearchHistory() {
        return searchHistory;
    }

    public void setSearchHistory(List<String> searchHistory) {
        this.searchHistory = searchHistory;
    }
}
