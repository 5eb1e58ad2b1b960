/*
 * Retrofit interface for a single GET to customsearch/v1, resolved against the base URL given to
 * the Retrofit builder; each argument becomes the query parameter named in its annotation.
 */
package com.renlebex.giss.retrofit;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GISSService {

    /**
     * start is declared as a String, so callers convert the index themselves, as
     * FullScreenImageActivity does with Integer.toString.
     */
    @GET("customsearch/v1")
    Call<SearchResponse> getSearchResults(@Query("key") String apiKey,
                                          @Query("cx") String csId,
                                          @Query("fields") String fields,
                                          @Query("imgSize") String imgSize,
                                          @Query("start") String startIndex,
                                          @Query("q") String query);

}
