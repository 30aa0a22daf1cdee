/*
 * Gson-mapped banner entry from the products reply, holding a title, a description and an image
 * URL read from the img key. Gson fills it through the no-arg constructor, and it is exposed
 * read-only.
 */
package com.seldenor.webservice.api.pay.task.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseBannerEntity implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("img")
    private String photoUrl;

    public PurchaseBannerEntity() {
    }

    public final String getDescription() {
        return description;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }

    public final String getTitle() {
        return title;
    }
}
