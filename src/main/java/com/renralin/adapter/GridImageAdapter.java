/*
 * Shows a list of image URLs as picture cells; AbstractAdapter supplies items and ids, this class
 * the count and the cell views.
 */
package com.renralin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renralin.utils.DestinyUtil;
import com.renralin.utils.ImageLoaderUtil;

import java.util.List;

/**
 * Grid of pictures, one square cell per image URL.
 */
public class GridImageAdapter extends AbstractAdapter<String> {

    public GridImageAdapter(Context cxt, List<String> urls) {
        super(cxt, urls);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its scale type and 80dp height, so only new cells are set up, and
        // every bind loads the cell's current URL over whatever the view showed before.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DestinyUtil.dp2px(context, 80)));
        }
        ImageLoaderUtil.defaultImageLoader(imageView, lists.get(position));
        return imageView;
    }
}
