/*
 * Wires SuggestionActivity's suggestion box, submit button and contact box from source by id, and
 * routes debounced taps on the back icon to target.onClick. reset clears the three fields. The
 * field names differ from the view ids, so in a missing-view failure the quoted field name, not
 * the id, identifies the field.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SuggestionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuggestionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_suggestion, "field 'suggestion_edittext'");
    target.suggestion_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_suggestion, "field 'suggestion_btn'");
    target.suggestion_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.et_contact, "field 'contact_edittext'");
    target.contact_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SuggestionActivity target) {
    target.suggestion_edittext = null;
    target.suggestion_btn = null;
    target.contact_edittext = null;
  }
}
