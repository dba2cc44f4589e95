/*
 * Binds each system message to a row inflated from item_system_msg, reusing the rows the list
 * hands back.
 */
package com.renralin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralin.activity.R;
import com.renralin.entity.SystemMessage;
import com.renralin.utils.DateUtil;

import java.util.List;

/**
 * Lists system messages: title, content and time.
 */
public class SystemMsgListAdapter extends AbstractAdapter<SystemMessage> {

    public SystemMsgListAdapter(Context cxt, List<SystemMessage> beans) {
        super(cxt, beans);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false leaves attaching to the list while the row still gets the parent's
            // layout params.
            convertView = inflater.inflate(R.layout.item_system_msg, parent, false);
        }
        // All three texts are set on every bind, so a recycled row shows nothing of its old
        // message; the time text comes from DateUtil.formatTime.
        SystemMessage msg = lists.get(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(msg.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(msg.getContent());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(DateUtil.formatTime(msg.getInsertDate()));
        return convertView;
    }
}
