package com.renralin.adapter;

import android.content.Context;

import java.util.List;

/**
 * The school search popup's condition list: the course condition list, marking the selected row
 * the same way (category 1).
 */
public class SearchSchoolConditionListAdapter extends SearchCoursesConditionListAdapter {

    public SearchSchoolConditionListAdapter(Context cxt, List<String> beans, int selected_posotion) {
        super(cxt, beans, 1, selected_posotion);
    }
}
