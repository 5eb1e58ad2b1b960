/*
 * Gson model of one cse_image entry; the full-screen adapter loads the src of the first entry as
 * the page image.
 */
package com.renlebex.giss.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image of a result page.
 */
public class CseImage {

    @SerializedName("src")
    @Expose
    private String src;

    /**
     *
     * @return
     * The src
     */
    public String getSrc() {
        return src;
    }

}
