/*
 * Turns ad server markup into an AdResponse, handling VAST XML and JSON. VAST is walked with a
 * pull parser into a VastParserState: Wrapper elements become child AdSections that point at the
 * next tag URI, capped at five redirects, and InLine elements complete the state's listener sets.
 * The first listener set then becomes a TrackState, whose parent may be a companion banner
 * section. Other markup is parsed as JSON: the slot type selects a content object, and its first
 * banner either becomes an additionalData child section or is built by SectionBuilder. The mraidJs
 * captured from JSON is later passed to SectionBuilder, including by parseSection.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import ad.view.AdError;
import ad.view.AdItem2;
import ad.view.AdItemCollection;
import ad.view.AdResponse;
import ad.view.AdResult;
import ad.view.AdSection;
import ad.view.AdSectionBase;
import ad.view.AdSlot;
import ad.view.BannerAdSection;
import ad.view.BannerItem;
import ad.view.CompanionBanner;
import ad.view.ListenerSet;
import ad.view.MediationBanner;
import ad.view.OmData;
import ad.view.OmDataParser;
import ad.view.PositionedBannerItem;
import ad.view.SectionBuilder;
import ad.view.TrackState;
import ad.view.HtmlAdSection;
import ad.view.VastParserState;
import media.ImageData;
import logging.Log2;
import reporting.ErrorReporter;
import additionaldata.AdditionalDataContext;
import loading.AdRequestContext;

/**
 * Implements MediationParserListener so the JSON path can pass this parser itself to
 * MediationParser when the response holds only mediation data.
 */
public final class InstreamAdParser extends BaseParser implements MediationParser.MediationParserListener {
    /**
     * Set from optString on each JSON markup, so it is empty rather than null when the "mraid.js"
     * key is missing. It stays null until this instance parses a JSON markup, and parseSection
     * uses whatever value the latest JSON parse left.
     */
    public String mraidJs;

    /**
     * Builds one section from a single JSON markup object. A null build records NO_SECTION on
     * loadingState and returns null; otherwise the section is wrapped in a new AdResponse.
     */
    @Override
    @Nullable
    public final AdResult parseSection(@NonNull JSONObject markupObject, @NonNull AdSection section, @NonNull AdSlot slot, @NonNull AdRequestContext loadingState, @NonNull Context context) {
        SectionBuilder sectionBuilder = new SectionBuilder(section, slot, context);
        AdSectionBase processedSection = sectionBuilder.build(markupObject, mraidJs, loadingState);
        if (processedSection == null) {
            loadingState.setError(AdError.NO_SECTION);
            return null;
        }
        AdResponse result = new AdResponse();
        result.section = processedSection;
        return result;
    }

    /**
     * Chooses the branch with BaseParser.isVast. A given baseResult is cast to AdResponse and
     * reused; otherwise an AdResponse is only created once there is something to store. The method
     * can therefore return null or the unchanged baseResult, with an error on loadingState. The
     * listener, request config and list are used only by the JSON branch, through parseJsonObject.
     */
    @Override
    @Nullable
    public final AdResult parseAdMarkup(@NonNull String markup, @NonNull AdSection section, @Nullable AdResult baseResult, @NonNull AdSlot slot,
                                 @Nullable AdRequestConfig.ConfigListener listener, @NonNull AdRequestConfig requestConfig,
                                 @Nullable List jsonArray, @NonNull AdRequestContext loadingState, @NonNull Context context) {
        AdResponse result = (AdResponse) baseResult;
        if (BaseParser.isVast(markup)) {
            VastParserState vastState = new VastParserState(slot, section);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            boolean xmlParsed;
            try {
                // With namespace processing off, getName returns tag names exactly as written,
                // prefix included, so the string comparisons below match literal element names.
                xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                xmlPullParser.setInput(new StringReader(markup));
                xmlParsed = true;
            } catch (Throwable e) {
                StringBuilder sb = new StringBuilder("VastParser: Unable to parse VAST - ");
                ErrorReporter.report(e, sb, null);
                xmlParsed = false;
            }

            if (xmlParsed) {
                // adding impressions from other wrappers
                List<BannerItem> impressions = vastState.section.impressions;
                List<BannerItem> copyImpressions = impressions != null ? new ArrayList(impressions) : null;
                if (copyImpressions != null) {
                    vastState.impressions.addAll(copyImpressions);
                }

                // adding companions from other wrappers
                List<CompanionBanner> companions = vastState.section.companions;
                if (companions != null) {
                    vastState.companions.addAll(companions);
                }

                // The outer loop only reacts to a start tag named VAST; every other event just
                // advances. Each nested level (VAST, then Ad, then Wrapper or InLine, then their
                // children) loops while nextChildEvent returns START_TAG, and it acts only when
                // nextEvent then also lands on a START_TAG.
                int eventType = VastParserState.nextEvent(xmlPullParser);
                // The loop also stops when the helper yields Integer.MIN_VALUE.
                while (eventType != XmlPullParser.END_DOCUMENT && eventType != Integer.MIN_VALUE) {
                    String rootTag;

                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            rootTag = xmlPullParser.getName();
                            // Only the root tag is compared case-insensitively; Ad, Wrapper,
                            // InLine and their child tags must match the case exactly.
                            if ("VAST".equalsIgnoreCase(rootTag)) {
                                while (VastParserState.nextChildEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                    if (VastParserState.nextEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                        rootTag = xmlPullParser.getName();
                                        if ("Ad".equals(rootTag)) {
                                            while (VastParserState.nextChildEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                                if (VastParserState.nextEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                                    rootTag = xmlPullParser.getName();
                                                    if ("Wrapper".equals(rootTag)) {
                                                        String vastAdTagURI = null;
                                                        // isWrapper is set before the redirect limit is
                                                        // checked, so it stays true even when this Wrapper
                                                        // is then skipped.
                                                        vastState.isWrapper = true;
                                                        Log2.warn(null, "VastParser: VAST file contains wrapped ad information");
                                                        // redirect count of the VAST chain
                                                        int count = vastState.section.redirectCount;
                                                        // Up to five redirects are followed. A section with
                                                        // redirectCount 0 to 4 follows its wrapper, and the
                                                        // new child gets count + 1. For example, a chain 0,
                                                        // 1, 2, 3, 4, 5 stops when a wrapper turns up inside
                                                        // the section whose count is 5.
                                                        if (count < 5) {
                                                            while (VastParserState.nextChildEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                                                if (VastParserState.nextEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                                                    rootTag = xmlPullParser.getName();
                                                                    if ("Impression".equals(rootTag)) {
                                                                        vastState.readImpression(xmlPullParser);
                                                                    } else if ("Creatives".equals(rootTag)) {
                                                                        vastState.readCreatives(xmlPullParser);
                                                                    } else if ("Extensions".equals(rootTag)) {
                                                                        vastState.readExtensions(xmlPullParser);
                                                                    } else if ("VASTAdTagURI".equals(rootTag)) {
                                                                        // Each VASTAdTagURI element overwrites the previous
                                                                        // one, so only the last one in the Wrapper is
                                                                        // followed.
                                                                        vastAdTagURI = VastParserState.readText(xmlPullParser);
                                                                    } else if ("AdVerifications".equals(rootTag)) {
                                                                        vastState.readAdVerifications(xmlPullParser);
                                                                    } else {
                                                                        VastParserState.skipElement(xmlPullParser);
                                                                    }
                                                                }
                                                            }

                                                            // When no tag URI was found, the wrapper's
                                                            // impressions, creatives, extensions and
                                                            // verifications are still read into the state, but
                                                            // no child section is created.
                                                            if (vastAdTagURI != null) {
                                                                // creating sub-section from 'vastAdTagURI' url
                                                                String title = vastState.section.title;
                                                                AdSection wrapperSection = AdSection.fromUrl(vastAdTagURI);
                                                                // From here, currentSection refers to the new child,
                                                                // so the writes below go to wrapperSection, while
                                                                // vastState.section is still the outer section they
                                                                // copy from.
                                                                vastState.currentSection = wrapperSection;

                                                                // saving count of re-direct (VAST Wrapper response)
                                                                wrapperSection.redirectCount = count + 1;

                                                                // The child receives the state's own impressions
                                                                // list and omData by reference, not copies, so
                                                                // anything added to vastState.impressions later also
                                                                // appears in wrapperSection.impressions.
                                                                wrapperSection.impressions = vastState.impressions;
                                                                wrapperSection.omData = vastState.omData;

                                                                // saving parameters of current section to 'currentSection'
                                                                if (TextUtils.isEmpty(title)) {
                                                                    title = vastState.defaultTitle;
                                                                }
                                                                wrapperSection.title = title;

                                                                AdSection currentSection = vastState.currentSection;
                                                                currentSection.companions = vastState.companions;

                                                                // Player flags, link behaviour, close delay, ad
                                                                // choices and advertising label are copied unchanged
                                                                // from the outer section, so the next request in the
                                                                // chain keeps them.
                                                                AdSection primarySection = vastState.section;
                                                                currentSection.allowClose = primarySection.allowClose;
                                                                currentSection.hasPause = primarySection.hasPause;
                                                                currentSection.allowSeek = primarySection.allowSeek;
                                                                currentSection.allowSkip = primarySection.allowSkip;
                                                                currentSection.allowTrackChange = primarySection.allowTrackChange;

                                                                currentSection.directLink = primarySection.directLink;
                                                                currentSection.openInBrowser = primarySection.openInBrowser;
                                                                currentSection.allowCloseDelay = primarySection.allowCloseDelay;
                                                                currentSection.allowReplay = primarySection.allowReplay;
                                                                currentSection.adChoices = primarySection.adChoices;
                                                                currentSection.advertisingLabel = primarySection.advertisingLabel;

                                                                // adding it's items to currentSection
                                                                AdItemCollection targetItems = vastState.currentSection.items;
                                                                // The child's items get the wrapper's adItems and
                                                                // banner items first. Then come the outer section's
                                                                // items, merged with a scale of -1.0f; the InLine
                                                                // path instead passes each listener set's own scale.
                                                                targetItems.addItems(vastState.adItems);
                                                                targetItems.banners.addAll(vastState.bannerItems);

                                                                AdItemCollection sourceItems = vastState.section.items;
                                                                targetItems.mergeScaled(sourceItems, -1.0f);

                                                                // adding wrapper section to childSections of current
                                                                List<AdSection> childSections = vastState.section.childSections;
                                                                AdSection newSection = vastState.currentSection;
                                                                // Adding the child to childSections is the only
                                                                // output of a followed Wrapper; nothing is put into
                                                                // result for it. If no InLine is parsed, the
                                                                // listener sets stay empty and NO_VAST is recorded
                                                                // even though a child section exists.
                                                                childSections.add(newSection);
                                                            } else {
                                                                Log2.warn(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                                            }
                                                        } else {
                                                            Log2.warn(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                                            // When the limit is reached, the whole Wrapper is
                                                            // handed to skipElement instead of being read, so
                                                            // neither its impressions nor its creatives reach
                                                            // the state.
                                                            VastParserState.skipElement(xmlPullParser);
                                                        }
                                                    } else if ("InLine".equals(rootTag)) {
                                                        vastState.isWrapper = false;
                                                        Log2.warn(null, "VastParser: VAST file contains inline ad information.");
                                                        // Same child handling as Wrapper, except that
                                                        // VASTAdTagURI is not recognised here and falls
                                                        // through to skipElement.
                                                        while (VastParserState.nextChildEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                                            if (VastParserState.nextEvent(xmlPullParser) == XmlPullParser.START_TAG) {
                                                                rootTag = xmlPullParser.getName();
                                                                if ("Impression".equals(rootTag)) {
                                                                    vastState.readImpression(xmlPullParser);
                                                                } else if ("Creatives".equals(rootTag)) {
                                                                    vastState.readCreatives(xmlPullParser);
                                                                } else if ("Extensions".equals(rootTag)) {
                                                                    vastState.readExtensions(xmlPullParser);
                                                                } else if ("AdVerifications".equals(rootTag)) {
                                                                    vastState.readAdVerifications(xmlPullParser);
                                                                } else {
                                                                    VastParserState.skipElement(xmlPullParser);
                                                                }
                                                            }
                                                        }

                                                        // updating all parsed listener sets with the data of the current section
                                                        for (int i = 0; i < vastState.listenerSets.size(); i++) {
                                                            ListenerSet listenerSet = (ListenerSet) vastState.listenerSets.get(i);
                                                            AdItemCollection listenerSetItems = listenerSet.items;
                                                            AdItemCollection sectionItems = vastState.section.items;
                                                            listenerSetItems.mergeScaled(sectionItems, listenerSet.scale);

                                                            String title = vastState.section.title;
                                                            if (TextUtils.isEmpty(title)) {
                                                                title = vastState.defaultTitle;
                                                            }
                                                            listenerSet.title = title;

                                                            for (Object item : vastState.bannerItems) {
                                                                // Every entry in bannerItems must be a
                                                                // PositionedBannerItem, or this cast throws
                                                                // ClassCastException.
                                                                PositionedBannerItem bannerItem = (PositionedBannerItem) item;
                                                                vastState.addBannerItem(bannerItem.url, bannerItem.position, listenerSet);
                                                            }

                                                            listenerSetItems.addItems(vastState.adItems);

                                                            for (Object companion : vastState.companions) {
                                                                listenerSet.companions.add((CompanionBanner) companion);
                                                            }

                                                            if (i == 0) {
                                                                listenerSetItems.addItems(vastState.impressions);
                                                            }

                                                            listenerSet.omData = vastState.omData;
                                                        }
                                                    } else {
                                                        VastParserState.skipElement(xmlPullParser);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                eventType = VastParserState.advanceEvent(xmlPullParser);
                            } else {
                                eventType = VastParserState.advanceEvent(xmlPullParser);
                            }
                            break;
                        default:
                            eventType = VastParserState.advanceEvent(xmlPullParser);
                            break;
                    }
                }
            }

            // Only the first listener set becomes the returned TrackState, always at position 1;
            // any further sets stay in the state and are not placed in the result.
            if (!vastState.listenerSets.isEmpty()) {
                if (result == null) {
                    result = new AdResponse();
                }

                ListenerSet listenerSet = (ListenerSet) vastState.listenerSets.get(0);
                TrackState trackState = new TrackState();
                trackState.bannerId = listenerSet.getBannerId();
                trackState.listeners = listenerSet;
                trackState.position = 1;
                trackState.timeLimit = listenerSet.timeLimit;
                // adChoices comes from the section passed in, not from the parsed listener set.
                trackState.adChoices = section.adChoices;

                // overriding specific params with the values of the section
                Boolean allowClose = section.allowClose;
                if (allowClose != null) {
                    listenerSet.allowClose = allowClose;
                }

                Boolean hasPause = section.hasPause;
                if (hasPause != null) {
                    listenerSet.hasPause = hasPause;
                }

                Boolean allowReplay = section.allowReplay;
                if (allowReplay != null) {
                    listenerSet.allowReplay = allowReplay;
                }

                Boolean directLink = section.directLink;
                if (directLink != null) {
                    trackState.directLink = directLink;
                }

                Boolean openInBrowser = section.openInBrowser;
                if (openInBrowser != null) {
                    trackState.openInBrowser = openInBrowser;
                }

                // A negative section delay means unset. For example, -1 keeps the parsed
                // allowCloseDelay, while 0 overrides it with 0.
                float allowCloseDelay = section.allowCloseDelay;
                if (allowCloseDelay >= 0) {
                    listenerSet.allowCloseDelay = allowCloseDelay;
                }

                // adding 'click' items to the track state
                List<AdItem2> clickBanners = listenerSet.items.getByPlacement("click");
                for (Iterator<AdItem2> itemCollection = clickBanners.iterator(); itemCollection.hasNext(); ) {
                    AdItem2 bannerItem2 = itemCollection.next();
                    trackState.items.addItem(bannerItem2);
                }
                result.section = trackState;

                // omData from the listener set is used only if the new TrackState has none after
                // construction.
                if (trackState.omData == null) {
                    trackState.omData = listenerSet.omData;
                }

                // the first usable companion banner becomes the parent section
                Iterator<CompanionBanner> iterator = new ArrayList(listenerSet.companions).iterator();
                AdSectionBase parentSection = null;

                while (iterator.hasNext()) {
                    CompanionBanner companionBanner = iterator.next();

                    // if companion banner contain html code - creating html section
                    if (companionBanner.companionHtml != null) {
                        parentSection = new HtmlAdSection();
                        parentSection.type = companionBanner.type;
                        ((HtmlAdSection) parentSection).html = companionBanner.companionHtml;
                        // copying all items from companionBanner to the parent section
                        parentSection.items.mergeScaled(companionBanner.items, 0);
                        parentSection.timeLimit = companionBanner.timeLimit;
                    } else if (companionBanner.companionUrl != null) {
                        parentSection = new BannerAdSection();
                        parentSection.type = companionBanner.type;
                        // if companion banner contain icon url - creating section with ImageData
                        String icon = companionBanner.companionUrl;
                        if (icon != null) {
                            int w = companionBanner.width;
                            int h = companionBanner.height;
                            ((BannerAdSection) parentSection).images.add(new ImageData(icon, w, h));
                            // copying all items from companionBanner to the parent section
                            parentSection.items.mergeScaled(companionBanner.items, 0);
                            parentSection.timeLimit = companionBanner.timeLimit;
                        }
                    }

                    if (parentSection != null) {
                        trackState.parent = parentSection;
                        return result;
                    }
                }

                // No companion qualified, so the TrackState is returned without a parent.
                return result;
            } else {
                // No listener set means no InLine ad was read, or the XML setup failed. The result
                // returned here is null or the caller's unchanged baseResult.
                loadingState.setError(AdError.NO_VAST);
                return result;
            }
        } else {
            // A null JSON object records NO_RESPONSE and returns before any AdResponse is created.
            JSONObject jsonObject = BaseParser.parseJsonObject(markup, listener, requestConfig, jsonArray, loadingState);
            if (jsonObject == null) {
                loadingState.setError(AdError.NO_RESPONSE);
                return result;
            }

            if (result == null) {
                result = new AdResponse();
            }

            // mraidJs is stored before the content lookup, so the mediation and missing-content
            // outcomes also update it.
            mraidJs = jsonObject.optString("mraid.js");

            String placementType = slot.type;
            JSONObject content;
            // Fullscreen and rewarded slots share one lookup: the "fullscreen" key first, then
            // "rewarded", whichever of the two the slot is. For example, a rewarded slot with both
            // keys present reads "fullscreen". Every other slot type reads the key equal to its
            // own type.
            if (!"fullscreen".equals(placementType) && !"rewarded".equals(placementType)) {
                content = jsonObject.optJSONObject(placementType);
            } else {
                content = jsonObject.optJSONObject("fullscreen");
                if (content == null) {
                    content = jsonObject.optJSONObject("rewarded");
                }
            }

            // With no content, mediation is tried only if the slot allows it and a "mediation"
            // object exists. NO_MEDIATION is recorded and the method returns, whether or not a
            // mediationBanner was stored in result.
            if (content == null) {
                if (slot.hasMediation) {
                    JSONObject jsonMediation = jsonObject.optJSONObject("mediation");
                    if (jsonMediation != null) {

                        MediationParser mediationParser = new MediationParser(this, section, slot, context);
                        MediationBanner mediationBanner = mediationParser.parse(jsonMediation, loadingState);
                        if (mediationBanner != null) {
                            result.mediationBanner = mediationBanner;
                        }

                    }
                }

                loadingState.setError(AdError.NO_MEDIATION);
                return result;
            }

            // Only the first entry of "banners" is used. A missing or empty array records
            // NO_SECTION; a first entry that is not an object leaves result unchanged and records
            // no error here.
            JSONArray bannerJsonArray = content.optJSONArray("banners");
            if (bannerJsonArray != null && bannerJsonArray.length() > 0) {
                JSONObject bannerJsonObject = bannerJsonArray.optJSONObject(0);

                if (bannerJsonObject != null) {
                    String bannerType = bannerJsonObject.optString("type", "");
                    // An additionalData banner points to another request. It is added as a child
                    // AdSection of the given section rather than placed in result.section.
                    if ("additionalData".equals(bannerType)) {
                        AdSection childSection = null;

                        AdditionalDataContext additionalDataContext = new AdditionalDataContext(section, slot, context);
                        int redirectCount = section.redirectCount;
                        // The same five-redirect cap as VAST wrappers applies. At redirectCount 5
                        // or more, TOO_MANY_REDIRECTS is recorded and no child is added.
                        if (redirectCount >= 5) {
                            loadingState.setError(AdError.TOO_MANY_REDIRECTS);
                            Log2.warn(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                        } else {
                            String url;
                            // The id defaults to the parent's sectionId and is used both in the
                            // missing-url report and as the child's sectionId.
                            int id = bannerJsonObject.optInt("id", section.sectionId);
                            url = bannerJsonObject.optString("url");
                            if (TextUtils.isEmpty(url)) {
                                loadingState.setError(AdError.NO_URL);
                                additionalDataContext.report("Required field", "No url in additionalData Id = " + id);
                            } else {
                                AdSection additionalSection = AdSection.fromUrl(url);

                                // saving count of re-direct
                                additionalSection.redirectCount = redirectCount + 1;
                                additionalSection.sectionId = id;

                                // Each of these three keys falls back to the value
                                // AdSection.fromUrl already set on the child.
                                additionalSection.doAfter = bannerJsonObject.optBoolean("doAfter", additionalSection.doAfter);
                                additionalSection.doOnEmptyResponseFromId = bannerJsonObject.optInt("doOnEmptyResponseFromId", additionalSection.doOnEmptyResponseFromId);
                                additionalSection.isMidrollPoint = bannerJsonObject.optBoolean("isMidrollPoint", additionalSection.isMidrollPoint);
                                // Parent values take precedence over the banner JSON, and the JSON
                                // key is read only when the parent value is unset: a negative
                                // number or a null Boolean. For example, parent allowCloseDelay
                                // 2.0 stays 2.0; parent -1 reads "allowCloseDelay", falling back
                                // to the child's own default.
                                float allowCloseDelay = section.allowCloseDelay;
                                if (allowCloseDelay < 0) {
                                    allowCloseDelay = (float) bannerJsonObject.optDouble("allowCloseDelay", additionalSection.allowCloseDelay);
                                }

                                additionalSection.allowCloseDelay = allowCloseDelay;

                                // override some additional data params with parent fields
                                Boolean allowClose = section.allowClose;
                                if (allowClose == null && bannerJsonObject.has("allowClose")) {
                                    allowClose = bannerJsonObject.optBoolean("allowClose");
                                }
                                additionalSection.allowClose = allowClose;

                                Boolean hasPause = section.hasPause;
                                if (hasPause == null && bannerJsonObject.has("hasPause")) {
                                    hasPause = bannerJsonObject.optBoolean("hasPause");
                                }
                                additionalSection.hasPause = hasPause;

                                Boolean allowSeek = section.allowSeek;
                                if (allowSeek == null && bannerJsonObject.has("allowSeek")) {
                                    allowSeek = bannerJsonObject.optBoolean("allowSeek");
                                }
                                additionalSection.allowSeek = allowSeek;

                                Boolean allowSkip = section.allowSkip;
                                if (allowSkip == null && bannerJsonObject.has("allowSkip")) {
                                    allowSkip = bannerJsonObject.optBoolean("allowSkip");
                                }
                                additionalSection.allowSkip = allowSkip;

                                Boolean allowTrackChange = section.allowTrackChange;
                                if (allowTrackChange == null && bannerJsonObject.has("allowTrackChange")) {
                                    allowTrackChange = bannerJsonObject.optBoolean("allowTrackChange");
                                }
                                additionalSection.allowTrackChange = allowTrackChange;

                                Boolean openInBrowser = section.openInBrowser;
                                if (openInBrowser == null && bannerJsonObject.has("openInBrowser")) {
                                    openInBrowser = bannerJsonObject.optBoolean("openInBrowser");
                                }
                                additionalSection.openInBrowser = openInBrowser;

                                Boolean directLink = section.directLink;
                                if (directLink == null && bannerJsonObject.has("directLink")) {
                                    directLink = bannerJsonObject.optBoolean("directLink");
                                }
                                additionalSection.directLink = directLink;

                                Boolean allowReplay = section.allowReplay;
                                if (allowReplay == null && bannerJsonObject.has("allowReplay")) {
                                    allowReplay = bannerJsonObject.optBoolean("allowReplay");
                                }
                                additionalSection.allowReplay = allowReplay;

                                Boolean allowBackButton = section.allowBackButton;
                                if (allowBackButton == null && bannerJsonObject.has("allowBackButton")) {
                                    allowBackButton = bannerJsonObject.optBoolean("allowBackButton");
                                }
                                additionalSection.allowBackButton = allowBackButton;

                                Boolean automute = section.automute;
                                if (automute == null && bannerJsonObject.has("automute")) {
                                    automute = bannerJsonObject.optBoolean("automute");
                                }
                                additionalSection.automute = automute;

                                Boolean autoplay = section.autoplay;
                                if (autoplay == null && bannerJsonObject.has("autoplay")) {
                                    autoplay = bannerJsonObject.optBoolean("autoplay");
                                }
                                additionalSection.autoplay = autoplay;

                                // For style and clickArea, a negative parent value means unset,
                                // and a missing JSON key keeps the child's default.
                                int style = section.style;
                                if (style < 0) {
                                    style = bannerJsonObject.optInt("style", additionalSection.style);
                                }
                                additionalSection.style = style;

                                int clickArea = section.clickArea;
                                if (clickArea < 0) {
                                    clickArea = bannerJsonObject.optInt("clickArea", additionalSection.clickArea);
                                }
                                additionalSection.clickArea = clickArea;

                                Boolean logErrors = section.logErrors;
                                if (logErrors == null && bannerJsonObject.has("logErrors")) {
                                    logErrors = bannerJsonObject.optBoolean("logErrors");
                                }
                                additionalSection.logErrors = logErrors;

                                float point = section.point;

                                // point is read only when the parent's is negative and the key
                                // exists. A negative JSON value is reported and stored as -1. For
                                // example, parent -1 with JSON 12.5 gives 12.5, and JSON -3 gives
                                // -1.
                                if (point < 0F && bannerJsonObject.has("point")) {
                                    point = (float) bannerJsonObject.optDouble("point");
                                    if (point < 0) {
                                        additionalDataContext.report("Bad value", "Wrong value -1.0 for point in additionalData object");
                                        point = -1;
                                    }
                                }
                                additionalSection.point = point;

                                float pointP = section.pointP;

                                // pointP must lie in 0 to 100 inclusive. For example, 150 or -5 is
                                // reported and stored as -1, while 100 is kept.
                                if (pointP < 0F && bannerJsonObject.has("pointP")) {
                                    pointP = (float) bannerJsonObject.optDouble("pointP");
                                    if (pointP < 0 || pointP > 100) {
                                        additionalDataContext.report("Bad value", "Wrong value -1.0 for pointP in additionalData object");
                                        pointP = -1;
                                    }
                                }
                                additionalSection.pointP = pointP;

                                // adding impressions from other wrappers
                                List<BannerItem> impressions = section.impressions;
                                ArrayList<BannerItem> copyImpressions = impressions != null ? new ArrayList(impressions) : null;
                                impressions = additionalSection.impressions;
                                if (impressions == null) {
                                    additionalSection.impressions = copyImpressions;
                                } else if (copyImpressions != null) {
                                    impressions.addAll(copyImpressions);
                                }

                                // saving OMData from parent
                                additionalSection.omData = section.omData;

                                // An "omdata" object is parsed with the inherited omData as its
                                // base, and the result replaces it on the child.
                                JSONObject omdataJson = bannerJsonObject.optJSONObject("omdata");
                                if (omdataJson != null) {
                                    OmDataParser omDataParser = new OmDataParser(slot, section.slotId, true, context);
                                    OmData omData = omDataParser.parse(additionalSection.omData, omdataJson);
                                    additionalSection.omData = omData;
                                }

                                // Entries that are not objects, and entries the statistic parser
                                // rejects, are skipped; the others are appended to the child's
                                // statistics.
                                JSONArray statsArray = bannerJsonObject.optJSONArray("serviceStatistics");
                                if (statsArray != null) {
                                    int i = 0;

                                    while (i < statsArray.length()) {
                                        JSONObject statsWrapper = statsArray.optJSONObject(i);
                                        if (statsWrapper != null) {
                                            BannerItem stats = additionalDataContext.statisticParser.parseStatistic(statsWrapper, -1F);
                                            if (stats != null) {
                                                additionalSection.statistics.add(stats);
                                            }
                                        }
                                        i++;
                                    }
                                }

                                // Statistics written directly on the banner object go into the
                                // child's items, keyed by the child's sectionId as a string.
                                additionalDataContext.statisticParser.parseStatistics(additionalSection.items, bannerJsonObject, String.valueOf(additionalSection.sectionId), -1F);

                                // The context section's adChoices takes precedence. Only when it
                                // is null is the banner's "adChoices" object parsed, with logging
                                // on unless logErrors is explicitly false.
                                AdChoicesInfo adChoices = additionalDataContext.section.adChoices;
                                if (adChoices == null) {
                                    JSONObject adChoicesObject = bannerJsonObject.optJSONObject("adChoices");
                                    if (adChoicesObject != null) {
                                        AdChoicesParser adChoicesParser = new AdChoicesParser();
                                        String placement = additionalDataContext.slot.placement;
                                        boolean doLog = logErrors != null ? logErrors.booleanValue() : true;
                                        adChoices = adChoicesParser.parse(adChoicesObject, null, additionalSection.adId, placement, doLog, additionalDataContext.context);
                                    }
                                }
                                additionalSection.adChoices = adChoices;

                                // The advertising label follows the same rule: the context
                                // section's value, else the JSON key when present.
                                String advertisingLabel = additionalDataContext.section.advertisingLabel;
                                if (advertisingLabel == null && bannerJsonObject.has("advertisingLabel")) {
                                    advertisingLabel = bannerJsonObject.optString("advertisingLabel");
                                }
                                additionalSection.advertisingLabel = advertisingLabel;
                                childSection = additionalSection;
                            }
                        }

                        // childSection is set only on the success path, so the redirect-limit and
                        // missing-url cases add nothing to childSections.
                        if (childSection != null) {
                            List<AdSection> childSections = section.childSections;
                            childSections.add(childSection);
                        }
                    } else {
                        // Any other banner type is built from the first banner with the mraidJs
                        // just read. A null build leaves result.section as it was.
                        SectionBuilder sectionBuilder = new SectionBuilder(section, slot, context);
                        AdSectionBase processedSection = sectionBuilder.build(bannerJsonObject, mraidJs, loadingState);

                        if (processedSection != null) {
                            result.section = processedSection;
                        }
                    }
                }
            } else {
                loadingState.setError(AdError.NO_SECTION);
            }
        }

        return result;
    }

}
