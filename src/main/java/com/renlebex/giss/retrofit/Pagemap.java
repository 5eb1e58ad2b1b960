/*
 * Gson model of an item's pagemap; the adapter shows the first cse_image and draws a blank page
 * when the list is null or empty.
 */
package com.renlebex.giss.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills only "cse_image", which stays null when it is absent.
 */
public class Pagemap {

    @SerializedName("cse_image")
    @Expose
    private List<CseImage> cseImage;

    /**
     *
     * @return
     * The cseImage
     */
    public List<CseImage> getCseImage() {
        return cseImage;
    }

}
