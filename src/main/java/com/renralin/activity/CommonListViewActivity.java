/*
 * Lists courses or schools page by page for a search condition carried in the launching intent.
 * onCreate reads the extras, builds the condition with parseCondition, picks the adapter for the
 * type and starts the first load. getData sends the request for the current page, and the handler
 * from handler updates the shared item list, the page counter in condition and the adapter.
 * condition is shared by every request, so its pageNo is the only record of how far the list has
 * been paged.
 */
package com.renralin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.adapter.CoursesListAdapter;
import com.renralin.adapter.SchoolListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.entity.School;
import com.renralin.entity.SearchCondition;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner's list: courses (type 2) or schools (type 1) matching its "condition" query string,
 * e.g. "category=英语&district=...", under its "title". Pull-down reloads, pull-up pages on.
 */
public class CommonListViewActivity extends BaseActivity {
    private PullToRefreshListView lv_result;
    private int type;
    private SearchCondition condition;
    private List<Course> courses = new ArrayList<Course>();
    private List<School> ogs = new ArrayList<School>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);

        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any type other than 1 is treated as the course list in every later branch, including a
        // missing extra, which defaults to 2.
        type = getIntent().getIntExtra("type", 2);
        // A missing condition extra gives an empty SearchCondition, so the first request carries
        // only version, orderby 0 and pageNo 1.
        condition = parseCondition(getIntent().getStringExtra("condition"));
        condition.setPageNo(1);

        lv_result = (PullToRefreshListView) findViewById(R.id.lv_result);
        lv_result.setMode(PullToRefreshBase.Mode.BOTH);
        lv_result.setEmptyView(findViewById(R.id.tv_no_data));
        // SchoolListAdapter opens a school itself when its row is tapped.
        adapter = type == 1 ? new SchoolListAdapter(this, ogs) : new CoursesListAdapter(this, courses);
        lv_result.setAdapter(adapter);
        lv_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                condition.setPageNo(1);
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(true);
            }
        });
        if (type != 1) {
            // Only the course list gets this listener, and courses is the adapter's own list, so
            // the index read from id points at the tapped row's course.
            lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CommonListViewActivity.this, CourseDetailActivity.class);
                    intent.putExtra("courseId", courses.get((int) id).getCourseId());
                    startActivity(intent);
                }
            });
        }

        // The waiting dialog covers only the first load; later loads show the pull indicator
        // instead, and both end in the handler.
        showWaitDialog();
        getData(false);
    }

    /**
     * Reads the keys category, district, orderby and keyword of a query string such as
     * "category=英语&orderby=1".
     */
    private SearchCondition parseCondition(String query) {
        SearchCondition result = new SearchCondition();
        if (query == null) {
            return result;
        }
        // Pairs without '=' are skipped, the split is at the first '=' so "keyword=a=b" keeps
        // "a=b", and unknown keys are ignored.
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = Uri.decode(pair.substring(index + 1));
            if ("category".equals(key)) {
                result.setCategory(value);
            } else if ("district".equals(key)) {
                result.setDistrict(value);
            } else if ("orderby".equals(key)) {
                // A value that is not a whole number makes Integer.parseInt throw
                // NumberFormatException out of onCreate.
                result.setOrderby(Integer.parseInt(value));
            } else if ("keyword".equals(key)) {
                result.setKeyword(value);
            }
        }
        return result;
    }

    /**
     * With isPullUp true the next page is appended; otherwise the list is replaced.
     */
    private void getData(boolean isPullUp) {
        if (type == 1) {
            ApiHttpClient.searchOgList(condition, handler(School.class, ogs, isPullUp));
        } else {
            ApiHttpClient.searchCourseList(condition, handler(Course.class, courses, isPullUp));
        }
    }

    /**
     * One generic handler serves both lists: items is the very list the adapter was built over, so
     * changing it in place is what the adapter shows after notifyDataSetChanged.
     */
    private <T> ApiResponseHandler<T> handler(final Class<T> itemType, final List<T> items, final boolean isPullUp) {
        return new ApiResponseHandler<T>() {
            @Override
            protected Type dataType() {
                return itemType;
            }

            @Override
            public void onSuccess(String code, ApiResponse<T> data) {
                hideWaitDialog();
                lv_result.onRefreshComplete();
                // Old rows are cleared only once a reply arrives, so a failed reload leaves the
                // list as it was.
                if (!isPullUp) {
                    items.clear();
                }
                // Only a non-empty page advances pageNo: after page 1 returns rows it becomes 2
                // and the next pull-up asks for page 2; an empty page leaves it, so a later
                // pull-up asks for the same page again.
                if (data.getList() != null && data.getList().size() > 0) {
                    items.addAll(data.getList());
                    condition.setPageNo(condition.getPageNo() + 1);
                } else if (items.size() > 0 && isPullUp) {
                    // The end-of-data toast appears only for an empty pull-up on a non-empty list;
                    // an empty reload just shows the empty view.
                    AppContext.showToast(getResources().getString(R.string.data_loaded));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String errorMessage) {
                hideWaitDialog();
                // The pull indicator is ended on failure as well, and the rows already shown stay.
                lv_result.onRefreshComplete();
                AppContext.showToast(errorMessage);
            }
        };
    }
}
