/*
 * Binds SearchActivity's views to its fields and wires its click handlers, so the activity can use
 * them right after ButterKnife.inject. inject finds each view by id in source, casts it to the
 * field's type and stores it on target. It then gives three clickable views a debouncing listener
 * that forwards the tap to target.onClick. reset clears the three view fields.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    // findRequiredView fails at once if the id is missing from the layout; the quoted text names
    // the field or method in that failure.
    view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lv_search_history'");
    target.lv_search_history = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_search_clean_history, "field 'll_search_clean_history'");
    target.ll_search_clean_history = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) view;
    // All three ids share one handler, which tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search_clean_history, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SearchActivity target) {
    target.lv_search_history = null;
    target.ll_search_clean_history = null;
    target.et_search = null;
  }
}
