/*
 * Holds one chat line: its text, its date as a ready-made string, and whether the user sent it.
 * ChatAdapter reads that flag to pick the side and colour.
 */
package com.rm.lovechat;

public class ChatMessage {
    private long id;
    private boolean isMe;
    private String message;
    private String date;

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIsme() {
        return isMe;
    }

    public void setMe(boolean isMe) {
        this.isMe = isMe;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
