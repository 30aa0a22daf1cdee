/*
 * Keeps one shared instance that lazily loads a list of VIP order ids stored as JSON in a private
 * SharedPreferences file. getInstance creates the instance on its first call and opens the
 * preferences through the value held in a_2.b().d, cast to SeldeNorApplication.
 * getConsumeVipOrderIdList then parses the stored JSON once and caches the result in a public
 * field.
 */
package com.seldenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.ui.graphics.layer.a_2;

import com.seldenor.SeldeNorApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class GooglePlayPurchasesManager {

    /* Shared Instance - Start */
    public static GooglePlayPurchasesManager instance;
    /**
     * The preferences field is set here before the instance is published, because
     * getConsumeVipOrderIdList reads it without a null check.
     */
    public static GooglePlayPurchasesManager getInstance() {
        if (instance == null) {
            Context context = (SeldeNorApplication) a_2.b().d;
            GooglePlayPurchasesManager manager = new GooglePlayPurchasesManager();
            if (manager.preferences == null) {
                manager.preferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE_GOOGLE_PLAY_PURCHASES_MANAGER, Context.MODE_PRIVATE);
            }
            instance = manager;
        }
        return instance;
    }
    /* Shared Instance - End */

    /* Constant - Start */
    private static final String SHARED_PREFERENCES_FILE_GOOGLE_PLAY_PURCHASES_MANAGER = "SHARED_PREFERENCES_FILE_GOOGLE_PLAY_PURCHASES_MANAGER";

    private static final String SHARED_PREFERENCES_STRING_CONSUME_VIP_ORDER_ID_LIST_JSON = "SHARED_PREFERENCES_STRING_CONSUME_VIP_ORDER_ID_LIST_JSON";
    /* Constant - End */

    /* Preferences */
    public SharedPreferences preferences;

    /* Data Object */
    public List<String> consumeVipOrderIdList;

    /* Access Method */
    public final List<String> getConsumeVipOrderIdList() {
        // Parsed only once; later calls return the cached list, so every caller shares the same
        // list object.
        if (consumeVipOrderIdList == null) {
            String jsonString = preferences.getString(SHARED_PREFERENCES_STRING_CONSUME_VIP_ORDER_ID_LIST_JSON, "");
            consumeVipOrderIdList = new Gson().fromJson(jsonString, new StringListTypeToken().getType());
            // When parsing yields null, as a stored JSON null does, an empty list is used instead.
            if (consumeVipOrderIdList == null) {
                consumeVipOrderIdList = new ArrayList<>();
            }
        }
        return consumeVipOrderIdList;
    }
}
