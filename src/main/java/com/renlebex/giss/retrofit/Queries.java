/*
 * Gson model of the queries block; the test server sends nextPage only while more matches remain,
 * so it is null on the last page.
 */
package com.renlebex.giss.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * "nextPage" is present only when more results follow.
 */
public class Queries {

    @SerializedName("nextPage")
    @Expose
    private List<NextPage> nextPage;

    /**
     *
     * @return
     * The nextPage
     */
    public List<NextPage> getNextPage() {
        return nextPage;
    }

}
