/*
 * Turns search result items into full-screen pager pages, one ImageView each. instantiateItem
 * builds a page only when the pager asks for it, having Picasso load the first cse_image src from
 * the item's pagemap, and destroyItem drops the page again. add() grows the shared list, and
 * notifyDataSetChanged() makes the pager read the count again.
 */
package com.renlebex.giss.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlebex.giss.retrofit.Item;
import com.renlebex.giss.retrofit.Pagemap;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One full-screen image page per item. add() appends to the list handed in.
 */
public class FullscreenPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Item> items;

    public FullscreenPagerAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    public void add(List<Item> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Pagemap pagemap = items.get(position).getPagemap();
        // An item lacking a pagemap, a cse_image list or any entry in that list still gets a page,
        // left blank.
        if (pagemap != null && pagemap.getCseImage() != null && !pagemap.getCseImage().isEmpty()) {
            Picasso.with(context).load(pagemap.getCseImage().get(0).getSrc()).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
