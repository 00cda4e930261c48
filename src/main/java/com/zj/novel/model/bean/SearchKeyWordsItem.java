package com.zj.novel.model.bean;

/**
 * Completions for a search query. keywords is null when the JSON leaves it out.
 */
public class SearchKeyWordsItem extends BaseBean {
    private String[] keywords;

    public String[] getKeywords() {
        return keywords;
    }
}
