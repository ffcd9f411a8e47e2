// Stand-in for the myTarget SDK's response parser base: tells VAST from JSON and reads the JSON body.
package com.my.target;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ad.view.AdResult;
import ad.view.AdSection;
import ad.view.AdSlot;
import loading.AdRequestContext;

public abstract class BaseParser<T extends AdResult> {

    /** A markup that starts with a tag is VAST XML; anything else is JSON. */
    public static boolean isVast(String markup) {
        return markup != null && markup.trim().startsWith("<");
    }

    /** The JSON object of the body, or null when it does not parse. */
    public static JSONObject parseJsonObject(String markup, AdRequestConfig.ConfigListener listener, AdRequestConfig config, List errors, AdRequestContext loadingState) {
        try {
            return new JSONObject(markup);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public abstract T parseAdMarkup(String markup, AdSection section, T baseResult, AdSlot slot, AdRequestConfig.ConfigListener listener, AdRequestConfig config, List errors, AdRequestContext loadingState, Context context);
}
