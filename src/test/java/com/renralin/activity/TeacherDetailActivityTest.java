/*
 * Tests teacher detail and picture screens against the test server, whose port img uses to build
 * expected picture URLs. The first test checks teacher 1's texts, loads reviews by pulling the
 * scroll view up (10, then 12, then an all-loaded toast), and opens the head picture in a viewer
 * that closes on a tap. The second runs with a mounted storage card, pages through three pictures,
 * saves two and closes by tapping a rebuilt page. The third opens the pager with no pictures and a
 * label row with no text.
 */
package com.renralin.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renralin.AppTest;
import com.renralin.context.AppContext;
import com.renralin.view.SublayoutTable2RowView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.renralin.activity.CourseDetailActivityTest.extra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherDetailActivityTest extends AppTest {

    private String img(String name) {
        return "http://localhost:" + server.getPort() + "/img/" + name;
    }

    @Test
    public void showsTheTeacherPagesReviewsAndOpensTheHeadPicture() throws Exception {
        TeacherDetailActivity a = open(TeacherDetailActivity.class, new Intent().putExtra("teacherId", 1));
        final View root = a.getWindow().getDecorView();
        waitFor(() -> "王丽".equals(text(root, R.id.tv_teacher_name)));
        assertEquals("雅思考官背景，8年教龄", text(root, R.id.tv_teacher_intro));
        assertEquals("耐心细致", text(root, R.id.tv_teacher_feature));
        assertEquals("雅思写作、口语", text(root, R.id.tv_teacher_course));
        assertEquals("2009年起从事雅思教学，学员平均提分1.5分。", text(root, R.id.tv_teacher_experience));
        assertEquals("教师评价（12）", text(root, R.id.tv_teacher_comment_title));

        final ListView list = (ListView) a.findViewById(R.id.lv_teacher_comment);
        // The title counts 12 reviews but the first page holds only 10; the next pull-up brings
        // the other 2.
        assertEquals(10, adapter(list).getCount());
        pull((PullToRefreshBase) a.findViewById(R.id.teacher_detail_scrollview), true);
        waitFor(() -> adapter(list).getCount() == 12);
        assertEquals("2016-08-05 20:15", text(row(list, 10), R.id.tv_comment_time));
        assertEquals("2016-08-03 20:15", text(row(list, 11), R.id.tv_comment_time));
        // At 12 of 12 nothing is left, so this pull only shows the toast and the count stays at
        // 12.
        pull((PullToRefreshBase) a.findViewById(R.id.teacher_detail_scrollview), true);
        waitFor(() -> "数据已经全部加载完啦~".equals(toast()));
        assertEquals(12, adapter(list).getCount());

        a.findViewById(R.id.iv_teacher_head).performClick();
        ImageViewActivity viewer = follow(a, ImageViewActivity.class);
        // Both sides are cast to short so assertEquals(Object, Object) compares two Short boxes. A
        // boxed int 3 would not equal the Short extra.
        assertEquals((short) 3, (short) extra(viewer.getIntent(), "imageType"));
        assertEquals(img("t1B.png"), viewer.getIntent().getStringExtra("imageUrl"));
        final ImageView picture = (ImageView) viewer.findViewById(R.id.dmImageView);
        // The drawable is set only once the picture has downloaded from the test server.
        waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        assertTrue(viewer.isFinishing());
    }

    /** A device with its storage card mounted, as the app's save folder needs. */
    public static class MountedApp extends AppContext {
        @Override
        public void onCreate() {
            // The state is set before super.onCreate(), so it already reads mounted for anything
            // AppContext does at startup.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    @Test
    @Config(application = MountedApp.class)
    public void picturePagerCountsPagesAndSavesThePicture() {
        // imgs is a comma-joined URL list and index 1 opens on the second picture, so the counter
        // reads index + 1 over the count: 2/3.
        Intent intent = new Intent().putExtra("imgs", img("r1.png") + "," + img("r2.png") + "," + img("r3.png"))
                .putExtra("index", 1);
        ImageViewPagerActivity a = open(ImageViewPagerActivity.class, intent);
        View root = a.getWindow().getDecorView();
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(root, R.id.tv_img_count));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(root, R.id.tv_img_count));
        // Saving before the shown page has its drawable would have no picture to write, so every
        // page the pager holds must be loaded first.
        waitForPictures(pager);
        click(a, R.id.iv_save);
        // The file takes the last path segment of the picture URL; page 3's r3.png becomes r3.png
        // in the save folder.
        File saved = new File(AppContext.getSaveFilePath(), "r3.png");
        assertEquals("图片保存在" + saved.getPath(), toast());
        assertTrue(saved.length() > 0);

        // Page 1 left the pager's range at 3/3 and comes back: it still saves and closes on a tap.
        List<View> inRangeAtEnd = new ArrayList<>();
        // These are the page views the pager kept at item 2. After moving to item 0, the only
        // child not in this list is the page built for item 0.
        for (int i = 0; i < pager.getChildCount(); i++) inRangeAtEnd.add(pager.getChildAt(i));
        pager.setCurrentItem(0);
        assertEquals("1/3", text(root, R.id.tv_img_count));
        waitForPictures(pager);
        click(a, R.id.iv_save);
        saved = new File(AppContext.getSaveFilePath(), "r1.png");
        assertEquals("图片保存在" + saved.getPath(), toast());
        assertTrue(saved.length() > 0);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!inRangeAtEnd.contains(pager.getChildAt(i))) page = pager.getChildAt(i);
        }
        long now = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        // A down and an up 50 ms later at the page's centre form a tap. Sending it through
        // dispatchTouchEvent lets the page's own touch handling see it.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper clock one second so any tap handling posted with a delay runs
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pictureViewerWithoutPicturesAndLabelRowWithoutTextOpenEmpty() {
        ImageViewPagerActivity a = open(ImageViewPagerActivity.class);
        // Without an "imgs" extra the pager's adapter has zero pages.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        click(a, R.id.iv_save);
        // With no page to save, the save button shows no toast.
        assertNull(toast());
        SublayoutTable2RowView row = new SublayoutTable2RowView(a);
        // The label is the first child of the row's first child group; it stays empty when no text
        // is given.
        assertEquals("", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    private static void waitForPictures(ViewPager pager) {
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Each pager child is cast to ImageView. The wait holds until every page held at
                // that moment has a drawable.
                if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }
}
