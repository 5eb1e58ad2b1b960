/*
 * Gson model of one search answer: items become pager pages, and queries carries the nextPage that
 * tells whether more can be fetched.
 */
package com.renlebex.giss.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of search results. "items" is absent when nothing matched.
 */
public class SearchResponse {

    @SerializedName("items")
    @Expose
    private List<Item> items;
    @SerializedName("queries")
    @Expose
    private Queries queries;

    /**
     *
     * @return
     * The items
     */
    public List<Item> getItems() {
        // Null rather than empty when nothing matched, since Gson leaves absent fields unset.
        return items;
    }

    /**
     *
     * @return
     * The queries
     */
    public Queries getQueries() {
        return queries;
    }

}
