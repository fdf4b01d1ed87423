package com.talrevan.data;

/**
 * Chat flags shared by the socket reader thread, the chat screen and SMSService's notifiers.
 */
public class MessageSender {
	/**
	 * An incoming chat message has been stored (SmsNotifier shows "new message").
	 */
	public static volatile boolean dialogSaved;
	/**
	 * An unread chat message has arrived (the message tab icon).
	 */
	public static volatile boolean messageReceived;
	/**
	 * A chat message could not be sent; lastMessage holds its text (AlertNotifier).
	 */
	public static volatile boolean sendFailed;
	/**
	 * Written before sendFailed, so a reader who sees that volatile flag also sees the text.
	 */
	public static volatile String lastMessage;
}
