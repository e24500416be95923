/*
 * Binds each ChatMessage to a list_item_chat_message row for a ListView. The text and date go into
 * two TextViews, and the isMe flag picks the row's gravity and the bubble colour. Rows are reused
 * through convertView, so both branches of each choice are set on every call. Otherwise a recycled
 * row would keep the last message's side.
 */
package com.rm.lovechat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<ChatMessage> {

    public ChatAdapter(Context context, List<ChatMessage> chatMessages) {
        super(context, R.layout.list_item_chat_message, chatMessages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. attachToRoot is false because the ListView attaches the
        // row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_chat_message, parent, false);
        }
        ChatMessage chatMessage = getItem(position);
        TextView txtMessage = convertView.findViewById(R.id.txtMessage);
        TextView txtInfo = convertView.findViewById(R.id.txtInfo);
        txtMessage.setText(chatMessage.getMessage());
        txtInfo.setText(chatMessage.getDate());
        // The user's own messages stand on one side, the replies on the other.
        boolean myMsg = chatMessage.getIsme();
        ((LinearLayout) convertView).setGravity(myMsg ? Gravity.START : Gravity.END);
        txtMessage.setBackgroundResource(myMsg ? R.color.myMessage : R.color.otherMessage);
        return convertView;
    }
}
