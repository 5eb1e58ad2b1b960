/*
 * Gson model for one search result that keeps only its "pagemap" object. @Expose has effect only
 * when Gson excludes fields without it, which the Gson built in FullScreenImageActivity does not.
 */
package com.renlebex.giss.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("pagemap")
    @Expose
    private Pagemap pagemap;

    /**
     *
     * @return
     * The pagemap
     */
    public Pagemap getPagemap() {
        return pagemap;
    }

    /**
     *
     * @param pagemap
     * The pagemap
     */
    public void setPagemap(Pagemap pagemap) {
        this.pagemap = pagemap;
    }

}
