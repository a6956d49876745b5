/*
 * Persistable notification record. ORMLite maps each annotated field to a column of the
 * notification table, and uses the no-argument constructor to build an instance before filling it
 * from a row. The key is assigned by the database on insert, so it has a getter only. Both flags
 * start false on a new object.
 */
package com.dorravio.app.businss_wuliu.push;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推送消息: one row of the local notification database. notificaType is the business type code
 * (45, 48, 49, 50, 51), notificaTypeBig its category ("1" system, "2" waybill, "3" customer service).
 * The column names are the ones NotificationDBUtil queries by.
 */
@DatabaseTable(tableName = "notification")
public class NotificationBean implements Serializable {

    /**
     * Stays 0 on a bean built in code until ORMLite creates the row and writes the generated key
     * back into this field.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "time")
    private String time;
    @DatabaseField(columnName = "notificaType")
    private String notificaType;
    @DatabaseField(columnName = "notificaTypeBig")
    private String notificaTypeBig;
    @DatabaseField(columnName = "planId")
    private String planId;
    @DatabaseField(columnName = "carCode")
    private String carCode;
    @DatabaseField(columnName = "customId")
    private String customId;
    @DatabaseField(columnName = "userId")
    private String userId;
    /**
     * A new bean is stored as unread; it only changes in the database once setRead(true) is
     * followed by an update of the row.
     */
    @DatabaseField(columnName = "isRead")
    private boolean isRead;
    /**
     * Like isRead, false for a new bean and persisted only when the row is updated after
     * setOperation.
     */
    @DatabaseField(columnName = "isOperation")
    private boolean isOperation;

    /**
     * Required by ORMLite, which creates the object this way and then sets its fields directly
     * when reading a row.
     */
    public NotificationBean() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotificaType() {
        return notificaType;
    }

    public void setNotificaType(String notificaType) {
        this.notificaType = notificaType;
    }

    public void setNotificaTypeBig(String notificaTypeBig) {
        this.notificaTypeBig = notificaTypeBig;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * ORMLite reads and writes the annotated field itself, so the setter's name not matching the
     * field does not affect what is stored.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isOperation() {
        return isOperation;
    }

    public void setOperation(boolean operation) {
        isOperation = operation;
    }
}
