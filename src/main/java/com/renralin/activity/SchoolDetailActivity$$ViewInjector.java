/*
 * Binds SchoolDetailActivity's view fields and click handlers to views found in a given source,
 * and clears those fields again. inject looks up each required id, casts the view to the field's
 * type and assigns it. Four ids get debouncing listeners that all forward to the activity's single
 * onClick, which tells them apart by view id. reset nulls the same fields, so inject must run
 * again before they are used.
 */
package com.renralin.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class SchoolDetailActivity$$ViewInjector
{
  /**
   * Each lookup passes a text naming the field or method, which ButterKnife puts in its error when
   * the id is not found in source. The three tab ids are looked up twice: once for their click
   * listener and once for the menus array.
   */
  public static void inject(ButterKnife.Finder finder, final SchoolDetailActivity target, Object source)
  {
    target.tv_top_og_name = ((TextView)finder.findRequiredView(source, R.id.tv_top_og_name, "field 'tv_top_og_name'"));
    target.scrollview = ((PullToRefreshScrollView)finder.findRequiredView(source, R.id.og_detail_pullToRefreshScrollview, "field 'scrollview'"));
    target.tv_og_score = ((TextView)finder.findRequiredView(source, R.id.tv_item_score, "field 'tv_og_score'"));
    target.rb_og_rate = ((RatingBar)finder.findRequiredView(source, R.id.rb_item_rate, "field 'rb_og_rate'"));
    target.tv_no_img = ((TextView)finder.findRequiredView(source, R.id.tv_no_img, "field 'tv_no_img'"));
    target.og_img_silder = ((SliderLayout)finder.findRequiredView(source, R.id.og_img_silder, "field 'og_img_silder'"));
    target.content_viewpager = ((ViewPager)finder.findRequiredView(source, R.id.school_viewpager, "field 'content_viewpager'"));
    // The debouncing listener ignores a further click that arrives before the current one has been
    // dispatched, so a quick double tap on back calls onClick only once.
    finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    finder.findRequiredView(source, R.id.tv_og_menu_detail, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    finder.findRequiredView(source, R.id.tv_og_menu_teacher, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    finder.findRequiredView(source, R.id.tv_og_menu_comment, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // The array order is detail, teacher, comment. This matches pager pages 0 to 2, and the
    // activity relies on it when it highlights menus[position].
    target.menus = ButterKnife.Finder.arrayOf(new TextView[] { (TextView)finder.findRequiredView(source, R.id.tv_og_menu_detail, "menus"), (TextView)finder.findRequiredView(source, R.id.tv_og_menu_teacher, "menus"), (TextView)finder.findRequiredView(source, R.id.tv_og_menu_comment, "menus") });
  }
  
  /**
   * Only the fields are cleared. The click listeners already set on the views stay attached.
   */
  public static void reset(SchoolDetailActivity target)
  {
    target.tv_top_og_name = null;
    target.scrollview = null;
    target.tv_og_score = null;
    target.rb_og_rate = null;
    target.tv_no_img = null;
    target.og_img_silder = null;
    target.content_viewpager = null;
    target.menus = null;
  }
}
