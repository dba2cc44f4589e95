/*
 * Pages through images whose URLs arrive as one comma-separated "imgs" extra, opening at the
 * optional "index" extra. onCreate splits the string and creates one PhotoView per URL; the
 * adapter then hands out those same views by position and loads each URL when its page is
 * instantiated. A page-change listener keeps the "n/total" counter current, the save button writes
 * the visible part of the current photo to a file, and tapping a photo closes the screen. The
 * pager's locked flag is written in onSaveInstanceState and read back in onCreate.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralin.context.AppContext;
import com.renralin.utils.BitmapUtils;
import com.renralin.utils.ImageLoaderUtil;
import com.renralin.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图ViewPager
 */
public class ImageViewPagerActivity extends BaseActivity {
    private static final String ISLOCKED_ARG = "isLocked";

    private ViewPager mViewPager;
    private TextView tv_img_count;
    private ImageView iv_save;
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Kept parallel to imgUrls: position i holds the view for URL i. Both the adapter and the save
     * button index the two lists with the same pager position.
     */
    private List<PhotoView> photoViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        tv_img_count = (TextView) findViewById(R.id.tv_img_count);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        photoViews = new ArrayList<>();

        String imgUrlStr = getIntent().getStringExtra("imgs");
        int index = getIntent().getIntExtra("index", -1);
        if (imgUrlStr != null && !imgUrlStr.isEmpty()) {
            // For example, "a.jpg,b.jpg" gives two URLs and two PhotoViews. A missing or empty
            // extra leaves both lists empty, so the pager has zero pages.
            String[] pics = imgUrlStr.split(",");
            // Arrays.asList returns a fixed-size list backed by the split array.
            imgUrls = Arrays.asList(pics);
            for (int i = 0; i < pics.length; i++) {
                photoViews.add(new PhotoView(this));
            }
        }

        mViewPager.setAdapter(new SamplePagerAdapter(imgUrls));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so with three images the first page shows "1/3".
                tv_img_count.setText((position + 1) + "/" + imgUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The lock state is restored only when the activity is recreated from saved state.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }

        // The counter is set here only when an index was passed. Without one, it keeps its layout
        // text until a page is selected.
        if (index != -1) {
            tv_img_count.setText((index + 1) + "/" + imgUrls.size());
            mViewPager.setCurrentItem(index);
        }

        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URLs there is no current page, and get would fail.
                if (imgUrls.isEmpty()) {
                    return;
                }
                int index = mViewPager.getCurrentItem();
                String filePath = imgUrls.get(mViewPager.getCurrentItem());
                // Keeps the text after the last separator, so ".../p/a.jpg" becomes "a.jpg".
                String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                // realPath is built only for the success message; saveImage receives just the file
                // name.
                String realPath = AppContext.getSaveFilePath() + fileName;

                PhotoView pv = photoViews.get(index);

                // getVisibleRectangleBitmap captures only the area currently on screen, so a
                // zoomed-in photo is saved cropped to that area.
                boolean result = BitmapUtils.saveImage(pv.getVisibleRectangleBitmap(), fileName, false);
                if (result) {
                    AppContext.showToast("图片保存在" + realPath);
                } else {
                    AppContext.showToast("图片保存失败");
                }
            }
        });
    }

    /**
     * This check guards the HackyViewPager cast in onSaveInstanceState.
     */
    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The page count comes from the URL list, while the page views come from the prebuilt
     * photoViews list.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private List<String> data;

        public SamplePagerAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The view is reused rather than created. destroyItem removes it from the container,
            // so a page instantiated again re-adds the same view and loads its URL again.
            PhotoView photoView = photoViews.get(position);
            ImageLoaderUtil.defaultImageLoader(photoView, data.get(position));

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    overridePendingTransition(0, R.anim.zoom_out);
                    finish();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, so identity matches a view to its
            // page.
            return view == object;
        }

    }
}
