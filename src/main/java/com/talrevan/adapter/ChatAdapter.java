/*
 * Shows chat messages. Type 0 uses the chatting_item_from layout and any other type uses
 * chatting_item_to. Each row's time and content text is filled from the message.
 */
package com.talrevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.model.ChatMessage;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

	
	private Context context;
	private List messages;
	
	
	public ChatAdapter(Context context, List messages) {
		super();
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMessage message = (ChatMessage)messages.get(position);
		ChatViewHolder holder = null;
		// A recycled row is reused only when its holder's type equals the message's type;
		// otherwise a new row is inflated, so a message never shows in the other type's layout.
		if (convertView == null || ((ChatViewHolder)convertView.getTag()).type != message.getType()){
			holder = new ChatViewHolder();
		if (message.getType() == 0){
			holder.type = 0;
			convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_from, null);
		}else{
			// Every non-zero type is stored as 1, so a message of type 2 never matches a recycled
			// holder and is inflated anew each time.
			holder.type = 1;
			convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_to, null);
		}
		holder.timeView = (TextView)convertView.findViewById(R.id.chatting_time_tv);
		holder.contentView = (TextView)convertView.findViewById(R.id.chatting_content_itv);
		convertView.setTag(holder);
		}else{
			holder = (ChatViewHolder)convertView.getTag();
		}
		
		holder.timeView.setText(message.getTime());
		holder.contentView.setText(message.getContent());
		return convertView;
	}

}
