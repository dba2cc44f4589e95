/*
 * Base class for the app's fragments: it shows a message count on a badge, capped at 99 and hidden
 * for null or non-positive counts, and reports each resume and pause to MobclickAgent analytics.
 */
package com.renralin.fragment;

import android.support.v4.app.Fragment;

import com.renralin.utils.DestinyUtil;
import com.renralin.view.BadgeView;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment{
	public void handleMsgNum(Integer count, BadgeView badge) {
		if (null != count && count > 0) {
			if (count > 99)
				count = 99;

			// Two-digit counts, including the capped 99, get 2 dp of side padding.
			if (count > 9) {
				int padding = DestinyUtil.dp2px(getActivity(), 2);
				badge.setPadding(padding, 0, padding, 0);
			}

			badge.setText(count + "");
			badge.show();
		} else {
			badge.hide();
		}
	}
	
	 @Override
	    public void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(getActivity());
	    }
	 
	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(getActivity());
	    }
}
