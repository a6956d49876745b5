/*
 * Serializable value object for one message-list row: type, title and icon are fixed in the
 * constructor, while time and unread count are set afterwards through setters.
 */
package com.dorravio.app.businss_wuliu.adapter4;

import java.io.Serializable;

public final class MessageItem implements Serializable {
    /**
     * 消息栏标题
     */
    private String mMessageTitle;
    private String mBigType;
    /**
     * 消息时间
     */
    private String Time;
    /*
     * 未读条数
     */

    private int unReadNum;
    /***
     * 消息栏icon
     */
    private int mImageId;

    /**
     * The argument order is type, then title. Until the setters run, unReadNum is 0, which
     * MessageAdapter shows as no new messages, and Time is null.
     */
    public MessageItem(String type,String title, int imageId) {
        this.mMessageTitle = title;
        this.mBigType = type;
        this.mImageId = imageId;
    }

    public String getmMessageTitle() {
        return mMessageTitle;
    }

    public void setmMessageTitle(String mMessageTitle) {
        this.mMessageTitle = mMessageTitle;
    }

    public int getmImageId() {
        return mImageId;
    }

    public void setmImageId(int mImageId) {
        this.mImageId = mImageId;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * MessageAdapter passes this value to DateUtils.parseDateTime before display.
     */
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    /**
     * Handed back by MessageAdapter to the listener, together with the title, when the row is
     * clicked.
     */
    public String getmBigType() {
        return mBigType;
    }

    public void setmBigType(String mBigType) {
        this.mBigType = mBigType;
    }
}
