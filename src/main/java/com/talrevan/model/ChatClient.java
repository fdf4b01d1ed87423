package com.talrevan.model;

import android.content.Context;

import com.talrevan.data.ImLoginTask;
import com.talrevan.data.MessageDispatcher;
import com.talrevan.util.ByteListUtils;
import com.talrevan.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

/**
 * Reader thread over one socket; the constructor starts it, so it begins reading before connect
 * returns.
 */
public class ChatClient extends Thread {
    private static ChatClient instance = null;
    private static Context appContext;
    private BufferedInputStream input;
    private BufferedOutputStream output;
    private Socket socket;
    private boolean closed;
    private boolean disconnected;
    private ArrayList byteBuffer;
    private MessageDispatcher dispatcher;
    private String xmlBuffer;

    public ChatClient(Socket socket) {
        this.xmlBuffer = "";
        this.closed = false;
        this.disconnected = false;
        this.byteBuffer = new ArrayList();
        this.socket = socket;
        // If the streams cannot be opened the error is only logged and the fields stay null;
        // readByte then ends the stream at once.
        try {
            this.input = new BufferedInputStream(socket.getInputStream());
            this.output = new BufferedOutputStream(socket.getOutputStream());
        } catch (Exception e) {
            Logger.logError("Client", e.toString());
        }
        // start() runs from inside the constructor, so run may see fields assigned after this
        // point only through the thread start.
        start();
    }

    /**
     * Opens the socket, publishes the new client as the singleton, then starts the login task on
     * its own thread.
     */
    public static void connect(Context context, int userId) {
        appContext = context;
        Logger.logDebug("Client", String.format("----- %s", appContext));
        try {
            setInstance(new ChatClient(openSocket()));
            Logger.logDebug("Client", "IM 建立连接" + userId);

            ImLoginTask loginTask = new ImLoginTask(context);
            loginTask.setUserId(String.valueOf(userId));
            loginTask.start();
        } catch (Exception e) {
            Logger.logError("Client", e.toString());
        }
    }

    /**
     * The chat server's address is read here only: system properties talrevan.chat.host and
     * talrevan.chat.port, defaulting to the address the app names.
     */
    private static Socket openSocket() throws IOException {
        return new Socket(System.getProperty("talrevan.chat.host", "203.0.113.25"), Integer.getInteger("talrevan.chat.port", 5222));
    }

    /**
     * The current client, or null; opens no connection.
     */
    public static ChatClient getConnection() {
        return instance;
    }

    public static void setInstance(ChatClient client) {
        instance = client;
    }

    /**
     * Lazily creates a client; if the socket fails it is still built with a null socket, which
     * throws when getting its streams.
     */
    public static ChatClient getInstance() {
        if (instance != null)
            return instance;
        Socket socket = null;
        try {
            socket = openSocket();
        } catch (IOException e) {
            Logger.logError("Client", "3" + e.toString());
        }
        setInstance(new ChatClient(socket));
        return instance;
    }

    private void reconnect() {
        try {
            setInstance(new ChatClient(openSocket()));
        } catch (Exception e) {
            Logger.logError("Client", e.toString());
        }
    }

    /**
     * The end of the stream, or no stream at all, is read as a read error.
     */
    public int readByte() throws IOException {
        int b = input == null ? -1 : input.read();
        if (b == -1) throw new EOFException("end of stream");
        return b;
    }

    public void send(String message) {
        if (message != null) {
            try {
                Logger.logDebug("Client", "send(String message)---" + message);
                output.write(message.getBytes("utf-8"));
                output.flush();
            } catch (SocketException e) {
                Logger.logError("Client", e.toString());
                // This client is closed and the singleton replaced; the retry goes to the new
                // client, if one could connect.
                close();
                setInstance(null);

                reconnect();

                if (instance != null) instance.send(message);
            } catch (Exception e) {
                Logger.logError("Client", e.toString());
            }
        }
    }

    public void close() {
        // Both flags end the run loops after the current message.
        this.disconnected = true;
        this.closed = true;
        try {
            // Streams or socket left null by a failed constructor are skipped.
            if (this.input != null) this.input.close();
            if (this.output != null) this.output.close();
            if (this.socket != null) this.socket.close();
        } catch (IOException e) {
            Logger.logError("Client", "2" + e.toString());
        }
    }

    public String getXmlBuffer() {
        return this.xmlBuffer;
    }

    @Override
    public void run() {
        // Messages are delimited only by the trailing closing tag; bytes are decoded with the
        // platform charset on each byte read.
        while (!this.closed) {
            while (!this.disconnected) {
                // Collect bytes until a complete </wepinchat> message has been read, then dispatch it.
                while (!this.xmlBuffer.endsWith("</wepinchat>")) {
                    try {
                        this.byteBuffer.add(Byte.valueOf((byte) readByte()));
                    } catch (IOException e) {
                        Logger.logError("Client", "1" + e.toString());
                        // Closed on purpose (log out): no reconnect.
                        if (this.closed) return;
                        // On a read error this client closes, then a fresh client replaces the
                        // singleton; the break still falls through to one dispatch.
                        this.disconnected = true;
                        this.closed = true;
                        setInstance(null);
                        System.out.println("网络连接断开");
                        this.close();

                        this.reconnect();

                        break;
                    }
                    this.xmlBuffer = new String(ByteListUtils.toByteArray(this.byteBuffer));
                }
                this.dispatcher = new MessageDispatcher();
                this.dispatcher.dispatch(appContext);
                Logger.logDebug("Client", String.format("byteList is %s", this.byteBuffer));

                // Clears the collected bytes so the next message starts empty.
                this.byteBuffer.removeAll(this.byteBuffer);
                this.xmlBuffer = "";
            }
        }
    }
}
