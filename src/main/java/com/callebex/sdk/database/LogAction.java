/*
 * Records one logged action as an ActiveAndroid row in the LogActions table: its sender, date,
 * method name, input parameters, result, notes and success. keyId stores a key's id as a plain
 * Long, not a Model reference, so no foreign key or cascade ties it to Key rows. syncState holds
 * the row's sync status as an enum. Every member reads or writes a single field.
 */
package com.callebex.sdk.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.callebex.sdk.service.object.SyncState;

import java.util.Date;

/**
 * <p>User actions log.</p>
 */
@Table(name = "LogActions", id = "_id")
public class LogAction extends Model {

    @Column(name = "Sender")
    private String sender;

    /**
     * The column is named Date; only ActiveAndroid's mapping stands between this name and SQL.
     */
    @Column(name = "Date")
    private Date date;

    @Column(name = "Method")
    private String method;

    @Column(name = "InputParams")
    private String inputParams;

    @Column(name = "Result")
    private String result;

    @Column(name = "Notes")
    private String notes;

    /**
     * Boxed Boolean, so success can be null, which is distinct from false.
     */
    @Column(name = "Success")
    private Boolean success;

    /**
     * Deleting a Key row leaves this value unchanged, because no foreign-key constraint is
     * declared.
     */
    @Column(name = "KeyId")
    private Long keyId;

    @Column(name = "SyncState")
    private SyncState syncState;

    public Date getDate() {
        return date;
    }

    public String getInputParams() {
        return inputParams;
    }

    public Long getKeyId() {
        return keyId;
    }

    public String getMethod() {
        return method;
    }

    public String getNotes() {
        return notes;
    }

    public String getResult() {
        return result;
    }

    public String getSender() {
        return sender;
    }

    public Boolean getSuccess() {
        return success;
    }

    public SyncState getSyncState() {
        return syncState;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setInputParams(String inputParams) {
        this.inputParams = inputParams;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }
}
