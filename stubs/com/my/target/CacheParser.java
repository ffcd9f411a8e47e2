// Stand-in for the myTarget SDK's parser of cached responses; the stand-in parses nothing.
package com.my.target;

import android.content.Context;

import java.util.List;

import ad.view.AdSection;
import ad.view.AdSlot;
import ad.view.CachedSection;
import loading.AdRequestContext;

public class CacheParser extends BaseParser<CachedSection> {
    @Override
    public CachedSection parseAdMarkup(String markup, AdSection section, CachedSection baseResult, AdSlot slot, AdRequestConfig.ConfigListener listener, AdRequestConfig config, List errors, AdRequestContext loadingState, Context context) {
        return baseResult;
    }
}
