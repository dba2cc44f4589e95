/*
 * Shows one image full screen, chosen by a URL and a type code taken from the launching intent.
 * onCreate binds the views and calls initData, which picks display options from the type and
 * starts a background thread that loads the bitmap synchronously. That thread stores the result in
 * the bitmap field and sends a message to the handler, which hides the wait dialog and shows the
 * bitmap on the UI thread. Tapping the image closes the screen with a zoom-out animation, and
 * onDestroy recycles any bitmap that was loaded.
 */
package com.renralin.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renralin.utils.ImageLoaderUtil;
import com.polites.android.GestureImageView;

/**
 * 查看图片
 */
public class ImageViewActivity extends BaseActivity {

    public static final String IMAGE_TYPE_AGRS = "imageType";
    public static final String IMAGE_URL_AGRS = "imageUrl";

    public static final short IMAGE_TYPE_SCHOOL = 1;
    public static final short IMAGE_TYPE_COURSE = 2;
    public static final short IMAGE_TYPE_TEACHER = 3;

    @InjectView(R.id.dmImageView)
    GestureImageView imageView;

    private String imageUrl;
    private DisplayImageOptions options;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        ButterKnife.inject(this);

        initData();

    }

    private void initData() {
        imageUrl = getIntent().getStringExtra(IMAGE_URL_AGRS);
        // A missing type reads as -1, and then nothing loads and no tap listener is set, as does a
        // null or empty URL.
        short type = getIntent().getShortExtra(IMAGE_TYPE_AGRS, (short) -1);
        // A type other than 1, 2 or 3 passes this check but matches no branch, so options stays
        // null when it is handed to loadImageSync.
        if (type != -1 && imageUrl != null && !imageUrl.isEmpty()) {
            if (type == IMAGE_TYPE_COURSE) {
                options = ImageLoaderUtil.course_options;
            } else if (type == IMAGE_TYPE_SCHOOL) {
                options = ImageLoaderUtil.og_options;
            } else if (type == IMAGE_TYPE_TEACHER) {
                options = ImageLoaderUtil.head_options;
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    overridePendingTransition(0, R.anim.zoom_out);
                    finish();
                }
            });
            showWaitDialog();
            // loadImageSync blocks until the image arrives, so it runs on a separate thread. The
            // bitmap is handed back through the field, and the empty message signals that it is
            // ready.
            new Thread() {
                public void run() {
                    bitmap = ImageLoader.getInstance().loadImageSync(imageUrl, options);
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    /**
     * The handler is created when the activity is constructed on the UI thread, so handleMessage
     * runs there and may touch the views. It treats every message the same way, whatever its what
     * value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideWaitDialog();
            imageView.setImageBitmap(bitmap);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap stays null when initData never started a load or the load has not finished.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

}
