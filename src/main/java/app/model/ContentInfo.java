/*
 * Copies an AdItem's fields into an immutable value, turning an empty or null name, summary or
 * link into null so callers need test only for null.
 */
package app.model;

import android.text.TextUtils;

import ad.view.AdItem;

import media.ImageData;

public final class ContentInfo {
    public final String name;
    public final String summary;
    public final String link;
    public final String extra;
    public final ImageData payload;

    public ContentInfo(AdItem adItem) {
        if (!TextUtils.isEmpty(adItem.name)) {
            this.name = adItem.name;
        } else {
            this.name = null;
        }
        if (!TextUtils.isEmpty(adItem.summary)) {
            this.summary = adItem.summary;
        } else {
            this.summary = null;
        }
        if (!TextUtils.isEmpty(adItem.getLink())) {
            this.link = adItem.getLink();
        } else {
            this.link = null;
        }
        // extra and payload are copied as given, so they may still be empty or null.
        this.extra = adItem.extra;
        this.payload = adItem.payload;
    }
}
