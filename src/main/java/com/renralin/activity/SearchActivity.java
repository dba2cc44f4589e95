/*
 * Lets the user enter a keyword for a course or organization search, opens the result screen with
 * it, and keeps a list of recent keywords for each search type. search_type comes from the
 * launching intent and picks both the hint text and the preferences key. histories backs the list
 * adapter and is rebuilt from one comma-joined preferences string. Tapping a history row or the
 * search icon sets keyword and calls search, which launches the results and then moves keyword to
 * the front of the stored history.
 */
package com.renralin.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;

import java.util.ArrayList;
import java.util.List;

/**  
 * 功能描述：搜索页面
 */
public class SearchActivity extends BaseActivity {
	public static final int SEARCH_COURSE = 0;
	public static final int SEARCH_OG = 1;

	@InjectView(R.id.lv_search_history)
	ListView lv_search_history;
	@InjectView(R.id.ll_search_clean_history)
	LinearLayout ll_search_clean_history;
	@InjectView(R.id.et_search)
	EditText et_search;

	private List<String> histories;
	private ArrayAdapter<String> historyAdapter;

	private String keyword;

	/**
	 * Any value other than SEARCH_OG gets the course hint, but each value still forms its own
	 * history key.
	 */
	private int search_type; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.inject(this);

		initData();
	}

	private void initData() {
		this.search_type = getIntent().getIntExtra("search_type", SEARCH_COURSE);
		System.out.println("search_type: " + search_type);
		if (this.search_type == SEARCH_OG) {
			this.et_search.setHint(R.string.search_og_hint);
		} else {
			this.et_search.setHint(R.string.search_course_hint);
		}

		this.histories = new ArrayList<String>();
		// The adapter reads histories directly, so every change to that list must be followed by
		// notifyDataSetChanged.
		this.historyAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, histories);
		this.lv_search_history.setAdapter(this.historyAdapter);
		this.lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				keyword = histories.get(position);
				search();
			}
		});

		// Runs last because it fills histories and needs both the adapter and search_type set
		// above.
		getLocaleSearchHistory();
	}

	@OnClick({ R.id.iv_top_back, R.id.iv_search, R.id.tv_search_clean_history })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.iv_search:
			this.keyword = et_search.getText().toString();
			// Empty text does nothing, but whitespace-only text still counts as a keyword.
			if (this.keyword.length() > 0) {
				search();
			}
			break;
		case R.id.tv_search_clean_history:
			cleanLocaleSearchHistory();
		default:
			break;
		}
	}

	private void getLocaleSearchHistory() {
		SharedPreferences sp = getSharedPreferences(AppContext.APP_SAVE_INFO, MODE_PRIVATE);
		// The key is SEARCH_HISTORY with the type number appended, so course and organization
		// histories are stored apart. If nothing is stored, the clean-history row keeps the
		// visibility the layout gives it.
		String history = sp.getString(AppContext.SEARCH_HISTORY + this.search_type, null);
		if (history != null) {
			String[] tmp = history.split(",");
			for (String h : tmp) {
				this.histories.add(h);
			}
			this.historyAdapter.notifyDataSetChanged();

			if (this.histories.size() > 0) {
				this.ll_search_clean_history.setVisibility(View.VISIBLE);
			}else{
				this.ll_search_clean_history.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds the history with keyword first and no other copy of it. Example: stored "a,k,b"
	 * with keyword "k" builds "a,b,", then "k,a,b,", and stores "k,a,b"; histories becomes [k, a,
	 * b]. With nothing stored, it stores just "k".
	 */
	private void addLocaleSearchHistory() {
		SharedPreferences sp = getSharedPreferences(AppContext.APP_SAVE_INFO, MODE_PRIVATE);
		String history = sp.getString(AppContext.SEARCH_HISTORY + this.search_type, null);
		String new_history = "";
		this.histories.clear();
		if (history != null) {
			String[] tmp = history.split(",");
			for (String h : tmp) {
				if (!h.equals(keyword)) {
					new_history += h + ",";
					this.histories.add(h);
				}
			}
		}
		new_history = keyword + "," + new_history;
		SharedPreferences.Editor editor = sp.edit();
		// Drops the trailing comma that every path leaves.
		editor.putString(AppContext.SEARCH_HISTORY + this.search_type, new_history.substring(0, new_history.length() - 1));
		editor.commit();

		this.histories.add(0, keyword);
		this.historyAdapter.notifyDataSetChanged();
		this.ll_search_clean_history.setVisibility(View.VISIBLE);
	}
	private void cleanLocaleSearchHistory() {
		SharedPreferences sp = getSharedPreferences(AppContext.APP_SAVE_INFO, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(AppContext.SEARCH_HISTORY + this.search_type);
		editor.commit();

		this.histories.clear();
		this.historyAdapter.notifyDataSetChanged();
		this.ll_search_clean_history.setVisibility(View.GONE);
	}

	/**
	 * Both the intent and the history update read the keyword field, so callers must set it first.
	 */
	private void search() {
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("search_type", this.search_type);
		intent.putExtra("keyword", this.keyword);
		startActivity(intent);

		addLocaleSearchHistory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the box whenever the screen returns, for example from the results screen; the
		// stored history is unchanged.
		et_search.setText("");
	}

}
