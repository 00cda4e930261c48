/*
 * Wraps a RankingItem and exposes its books directly.
 */
package com.zj.novel.model.bean;

import java.util.ArrayList;
import java.util.List;

public class RankingBean extends BaseBean {
    private RankingItem ranking;

    public RankingItem getRanking() {
        return ranking;
    }

    public void setRanking(RankingItem ranking) {
        this.ranking = ranking;
    }
    /**
     * Returns a new empty list when ranking is null, so callers can iterate without a null check,
     * but anything added to that list is not kept.
     */
    public List<BookItem> getBooks(){
        if (ranking!=null){
            return ranking.getBooks();
        }else {
            return new ArrayList<>();
        }
    }
}
