package com.talrevan.model;

/**
 * One row of the chat list; type 0 = received, otherwise sent.
 */
public class ChatMessage {
	private String time;
	private int type;
	private String content;

	/**
	 * Fields are set only here; with no setters, a row never changes.
	 */
	public ChatMessage(String time, int type, String content) {
		this.time = time;
		this.type = type;
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
