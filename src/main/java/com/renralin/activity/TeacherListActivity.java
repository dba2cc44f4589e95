/*
 * Lists the teachers for the ogId extra of the launching Intent in a pull-to-refresh list.
 * initData builds the adapter over the teachers list and fetches once behind a wait dialog. Each
 * pull-down repeats the same request, and a successful response replaces the whole list.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.adapter.TeacherListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Teacher;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class TeacherListActivity extends BaseActivity {
    @InjectView(R.id.lv_teacher)
    PullToRefreshListView lv_teacher;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Defaults to -1 when the Intent has no ogId extra, and is sent to the server as a string.
     */
    private int ogId;
    /**
     * Owned by teacher_adapter. It is refilled in place, never reassigned after initData.
     */
    private List<Teacher> teachers;
    private TeacherListAdapter teacher_adapter;
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        ButterKnife.inject(this);
        initEvents();
        initData();
    }

    private void initData() {
        teachers = new ArrayList<>();
        teacher_adapter = new TeacherListAdapter(this, teachers);
        lv_teacher.setAdapter(teacher_adapter);
        // tv_no_data shows whenever teachers is empty, including after a failed first load.
        lv_teacher.setEmptyView(tv_no_data);
        ogId = getIntent().getIntExtra("ogId", -1);
        showWaitDialog();
        getData();
    }

    private void initEvents() {
        lv_teacher
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        getData();
                    }
                });
    }

    /**
     * Fetches the teachers for ogId. Both callbacks stop the pull indicator and hide the wait
     * dialog before anything else.
     */
    private void getData() {
        ApiHttpClient.getOgTeacherList(ogId + "",
                new ApiResponseHandler<Teacher>() {

                    @Override
                    public void onSuccess(String code,
                                          ApiResponse<Teacher> data) {
                        lv_teacher.onRefreshComplete();
                        hideWaitDialog();
                        // The list is cleared before the null or empty check, so an empty result
                        // empties the list instead of keeping the earlier teachers.
                        teachers.clear();
                        if (data.getList() != null && data.getList().size() > 0) {
                            teachers.addAll(data.getList());
                        }

                        teacher_adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        // On error the list already on screen stays as it was.
                        lv_teacher.onRefreshComplete();
                        hideWaitDialog();
                        AppContext.showToast(errorMessage);
                    }
                });
    }

    @OnClick(R.id.iv_top_back)
    protected void onClick(View v) {
        finish();
    }
}
