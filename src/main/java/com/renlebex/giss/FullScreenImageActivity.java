/*
 * Shows image search results for a query in a full-screen pager and fetches more results as the
 * user pages to the end. onCreate builds a Retrofit client and requests the first page for the
 * query passed in the launching Intent, then sets a pager adapter with the returned items. Each
 * successful response that reports a next page advances startIndex by 10 and sets loadMore.
 * PageListener sends the next request only when loadMore is set and the last item is selected, and
 * appends the new items to the same adapter. startIndex, loadMore, items and the adapter are
 * shared between the two callbacks and the listener.
 */
package com.renlebex.giss;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renlebex.giss.adapter.FullscreenPagerAdapter;
import com.renlebex.giss.retrofit.GISSService;
import com.renlebex.giss.retrofit.Item;
import com.renlebex.giss.retrofit.NextPage;
import com.renlebex.giss.retrofit.SearchResponse;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.List;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class FullScreenImageActivity extends AppCompatActivity {

    private static final String TAG = "FullScreenImageActivity";
    /**
     * Intent extra key. MainActivity stores the query text under it, and both requests here read
     * it back.
     */
    public static final String QUERY = "query";

    private ViewPager mViewPager;
    private GISSService service;
    /**
     * Sent as the "start" query parameter. It starts at 1 and grows by 10 each time a response
     * reports a next page, so the second request asks from 11 and the third from 21.
     */
    private int startIndex = 1;
    /**
     * True when a response has reported a next page that PageListener has not asked for yet, or
     * after a failed fetch of it. PageListener checks it before asking for more.
     */
    private Boolean loadMore = false;
    private FullscreenPagerAdapter fullscreenPagerAdapter;
    private List<Item> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        mViewPager = findViewById(R.id.full_screen_image_view_pager);
        // The pager found in the inflated layout then becomes the whole content view.
        setContentView(mViewPager);

        // If the layout has no pager with that id, no listener is added, and the response handler
        // below sets no adapter.
        if (mViewPager != null)
            mViewPager.addOnPageChangeListener(new PageListener());

        OkHttpClient client = new OkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request URLs carry the API key, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client.interceptors().add(interceptor);
        Gson gson = new GsonBuilder().serializeNulls().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_api_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        service = retrofit.create(GISSService.class);

        // The spinner stays up until the first request ends; every path of its callback, including
        // the catch and onFailure, dismisses it.
        final ACProgressFlower progress = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        progress.show();

        // All parameters come from string resources except start, which is startIndex as text, and
        // q, which is the query extra.
        Call<SearchResponse> call = service.getSearchResults(getString(R.string.custom_search_api_key), getString(R.string.custom_search_engine), getString(R.string.custom_search_fields), getString(R.string.custom_search_imgSize), Integer.toString(startIndex), getIntent().getExtras().getString(QUERY));
        call.enqueue(new retrofit.Callback<SearchResponse>() {
            @Override
            public void onResponse(Response<SearchResponse> response, Retrofit retrofit) {

                try {
                    Log.i("Response code", ' ' + Integer.toString(response.code()));

                    if (response.code() != 200) {
                        Log.i(TAG, "Success false");
                    } else {
                        Log.i(TAG, "Success true");

                        // items holds only the first page; PageListener compares the selected
                        // position against its size.
                        items = response.body().getItems();

                        // With no items or no pager, no adapter is set, but the next-page check
                        // below still runs.
                        if (items == null || items.isEmpty() || mViewPager == null) {
                            Log.i(TAG, "No results.");
                        } else {
                            fullscreenPagerAdapter = new FullscreenPagerAdapter(FullScreenImageActivity.this, items);
                            mViewPager.setAdapter(fullscreenPagerAdapter);
                        }

                        // A non-empty nextPage list in the response means more results exist, so
                        // the next request starts 10 results further on.
                        List<NextPage> nextPage = response.body().getQueries().getNextPage();
                        if (nextPage != null && !nextPage.isEmpty()) {
                            startIndex = startIndex + 10;
                            loadMore = true;
                        }

                    }

                    progress.dismiss();
                } catch (Exception e) {
                    // Any exception raised while reading the body, such as a NullPointerException
                    // from a null body, is printed, and the spinner is still dismissed.
                    e.printStackTrace();
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                progress.dismiss();
            }
        });

    }

    /**
     * Watches page selection and requests the next page of results when the user reaches the end
     * of what has been loaded.
     */
    private class PageListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            // Both conditions are needed. Without loadMore, no further page is due. Position
            // size()-1 is the last item of items.
            if (loadMore && position == items.size() - 1) {
                // Cleared before the request is sent, so selecting the last item again while the
                // request is still running sends no second request.
                loadMore = false;

                Call<SearchResponse> call = service.getSearchResults(getString(R.string.custom_search_api_key), getString(R.string.custom_search_engine), getString(R.string.custom_search_fields), getString(R.string.custom_search_imgSize), Integer.toString(startIndex), getIntent().getExtras().getString(QUERY));
                call.enqueue(new retrofit.Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Response<SearchResponse> response, Retrofit retrofit) {

                        try {
                            Log.i("Response code", ' ' + Integer.toString(response.code()));

                            if (response.code() != 200) {
                                Log.i(TAG, "Success false");
                                // A non-200 reply sets loadMore again and leaves startIndex
                                // unchanged, so selecting the last item again repeats the same
                                // request.
                                loadMore = true;
                            } else {
                                Log.i(TAG, "Success true");

                                List<Item> localItems = response.body().getItems();

                                if (localItems == null || localItems.isEmpty() || mViewPager == null) {
                                    Log.i(TAG, "No results.");
                                } else {
                                    // New items are appended to the adapter created in onCreate,
                                    // not to a new one.
                                    fullscreenPagerAdapter.add(localItems);
                                }

                                List<NextPage> nextPage = response.body().getQueries().getNextPage();
                                if (nextPage != null && !nextPage.isEmpty()) {
                                    // The same rule as the first request: each reported next page
                                    // moves start on by 10, for example from 11 to 21.
                                    startIndex = startIndex + 10;
                                    loadMore = true;
                                }

                            }

                        } catch (Exception e) {
                            // Here loadMore stays false, so no further page is requested after an
                            // exception.
                            e.printStackTrace();
                        }
                    }

                    // A failed fetch keeps startIndex and sets loadMore again. Selecting the last
                    // item again sends the same request.
                    @Override
                    public void onFailure(Throwable t) {
                        loadMore = true;
                    }
                });

            }

        }

    }

}
