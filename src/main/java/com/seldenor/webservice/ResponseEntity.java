/*
 * Gson-mapped envelope for server replies, holding status fields, a return code, paging parameters
 * and a payload of type R.
 */
package com.seldenor.webservice;

import com.seldenor.webservice.api.profile.ProfileEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseEntity<R> implements Serializable {

    @SerializedName("sysDesc")
    private String sysDesc;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("status")
    private String status;

    @SerializedName("returncode")
    private int returnCode;

    @SerializedName("data")
    private R data;

    @SerializedName("nextParams")
    private String nextParams;

    @SerializedName("prevParams")
    private String prevParams;

    public final String getSysDesc() {
        return sysDesc;
    }

    /**
     * Returns the payload, of the type the caller asked Gson for.
     */
    public final R getData() {
        return data;
    }

    public final String getNextParams() {
        return nextParams;
    }

    // Other names that callers use for the return code, the description and the next-page cursor.
    public final int getCode() {
        return returnCode;
    }

    public final String getMessage() {
        return sysDesc;
    }

    public final String getSystemDescription() {
        return sysDesc;
    }

    public final String getNextPage() {
        return nextParams;
    }

    public final String getCursor() {
        return nextParams;
    }

    public final String cursor() {
        return nextParams;
    }

    public final String getNextId() {
        return nextParams;
    }

    /** The payload, under the name the timeline's observers read it by. */
    public final R getResult() {
        return data;
    }

    /**
     * UpdatePushTokenTask treats a value of 1 here as success.
     */
    public final int getReturnCode() {
        return returnCode;
    }

    /**
     * Stores a ProfileEntity through an unchecked cast to R, which is not checked at runtime.
     */
    public final void setData(ProfileEntity data) {
        this.data = (R) data;
    }
}
