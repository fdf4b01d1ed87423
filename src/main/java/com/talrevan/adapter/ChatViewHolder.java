/*
 * Holds a chat row's layout type and its text views; ChatAdapter keeps it as the row's tag.
 */
package com.talrevan.adapter;

import android.widget.TextView;

class ChatViewHolder{
	int type;
	TextView timeView;
	TextView contentView;
}
