/*
 * Measures and positions the child views of an ad banner (media, title, description, button, icon,
 * header, footer, bottom panel and small control views) in one of three arrangements: portrait
 * when width is less than height, wide landscape when isWide accepts the width, and other
 * landscape. onMeasure fits the media to its aspect ratio, decides which text and panel views are
 * visible for the current orientation, and sizes every child. onLayout then places the children
 * from those measured sizes and visibilities, so it relies on onMeasure having run for the same
 * bounds. During layout the listener is told whether the bottom panel covers the media.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ad.view.AdUtils;
import core.AdViewSettings;
import ad.view.TrackState;

@SuppressLint("ViewConstructor")
public final class BannerLayout extends BaseBannerLayout {

    /**
     * Passes every argument to the base class; the child views and dimensions used below are
     * fields set up there.
     */
    public BannerLayout(View expandButton, View endCard, PromoView.Listener listener, View adView, AdViewSettings base, Context context) {
        super(expandButton, endCard, listener, adView, base, context);

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Name aside, this is the width and height of the whole layout, and the same test as
        // onMeasure picks the branch.
        int webviewWidth = right - left;
        int webviewHeight = bottom - top;
        int webviewTop;
        if (webviewWidth < webviewHeight) {
            if (leftView.getVisibility() == View.VISIBLE) {
                // leftView was measured buttonGap wider on each side than timerView, so its inset
                // is reduced by buttonGap.
                webviewTop = padding - buttonGap;
                AdUtils.placeHorizontally(leftView, top + webviewTop, webviewWidth - webviewTop);
            } else {
                webviewTop = padding;
                AdUtils.placeHorizontally(timerView, top + webviewTop, webviewWidth - webviewTop);
            }

            AdUtils.placeTopLeft(headerView, top, left);
            AdUtils.layoutRect(buttonView, 0, bottom - margin - buttonView.getMeasuredHeight(), right, bottom - margin);
            AdUtils.layoutRect(mediaView, left, top, right, bottom);
            int bottomMedia = mediaView.getBottom();
            // Height of the text block that goes between the media and the button.
            int calculateY = descriptionText.getMeasuredHeight() + padding / 2;
            if (titleText.getVisibility() == View.VISIBLE) {
                calculateY += padding + titleText.getMeasuredHeight();
            }
            // Centres each text inside the width left after padding on both sides, e.g. width
            // 1080, padding 40 and title 600 gives 40 + (1000 - 600) / 2 = 240.
            int calculateX = padding + (webviewWidth - 2 * padding - titleText.getMeasuredWidth()) / 2;
            int calculateX2 = padding + (webviewWidth - 2 * padding - descriptionText.getMeasuredWidth()) / 2;

            // The block goes in the gap between media bottom and button top only when it fits;
            // e.g. media bottom 1200, button top 1700 and block 200 centre it at 1200 + (500 -
            // 200) / 2 = 1350.
            if (calculateY < buttonView.getTop() - bottomMedia) {
                calculateY = bottomMedia + (buttonView.getTop() - bottomMedia - calculateY) / 2;
                AdUtils.placeTopLeft(titleText, calculateY, calculateX);
                // The description starts no higher than lineSpacing below the title, so a tall
                // title pushes it down.
                AdUtils.placeTopLeft(descriptionText, AdUtils.maxOf(calculateY, (titleText.getBottom() + lineSpacing)), calculateX2);
            } else {
                // When there is no room, only the description is kept, with its bottom padding
                // above the button, and the title gets a zero rect.
                calculateY = buttonView.getTop() - padding;
                AdUtils.placeBottomLeft(descriptionText, calculateY, calculateX2);
                titleText.layout(0, 0, 0, 0);
            }
            // A zero top marks a text collapsed above, so the panel sits over the first text still
            // placed, or over the button if neither is.
            View viewAboveBottomPanel = titleText.getTop() > 0 ? titleText : descriptionText.getTop() > 0 ? descriptionText : buttonView;
            int bottomPanelTop = viewAboveBottomPanel.getTop() - padding;
            AdUtils.placeTopLeft(footerView, headerView.getTop(), headerView.getLeft());
            AdUtils.placeTopLeft(bottomView, bottomPanelTop, left);
            // Covered means the panel overlaps the media by more than a tenth of its measured
            // height, e.g. media bottom 1200, panel top 1050 and height 1000 give 150 > 100. The
            // listener must be a PromoPresenter here, and in both landscape branches, or the cast
            // throws.
            boolean mediaCovered = mediaView.getBottom() - bottomView.getTop() > mediaView.getMeasuredHeight() * 0.1;
            ((PromoPresenter) listener).setMediaCovered(mediaCovered);
            AdUtils.placeBottomRight(cardHolder, bottom - padding, right - padding);
            AdUtils.placeBottomLeft(iconView, bottom - padding, padding);
        } else {
            if (leftView.getVisibility() == View.VISIBLE) {
                webviewTop = sideMargin - buttonGap;
                AdUtils.placeHorizontally(leftView, top + webviewTop, webviewWidth - webviewTop);
            } else {
                webviewTop = sideMargin;
                AdUtils.placeHorizontally(timerView, top + webviewTop, webviewWidth - webviewTop);
            }
            // Wide landscape puts the media in a column on the left and the header to its right;
            // otherwise the header is a bottom strip over full-size media.
            if (isWide(webviewWidth)) {
                AdUtils.layoutRect(mediaView, left, top, left + mediaView.getMeasuredWidth(), bottom);
                int calculateX = mediaView.getRight() + sideMargin;
                int rowHeight = AdUtils.maxOf(iconView.getMeasuredHeight(), extraView.getMeasuredHeight()) + buttonGap;
                // Icon and extra view form a row that starts sideMargin right of the media; the
                // row height is the taller of the two plus buttonGap.
                AdUtils.arrangeRow(sideMargin, calculateX, rowHeight, buttonGap, iconView, extraView);
                AdUtils.layoutRect(endCardView, left, top, (endCardView != null ? endCardView.getMeasuredWidth() : 0) + left, bottom);
                headerView.layout(mediaView.getRight(), top, right, bottom);
                footerView.layout(0, 0, 0, 0);
                ((PromoPresenter) listener).setMediaCovered(false);
                // webviewTop is reused here as the right limit for cardHolder: padding left of
                // whichever of leftView or timerView is visible, with leftView's extra buttonGap
                // removed, or sideMargin from the right edge if neither is visible.
                webviewTop = leftView.getVisibility() == View.VISIBLE ? (leftView.getLeft() + buttonGap) - padding : timerView.getVisibility() == View.VISIBLE ? timerView.getLeft() - padding : right - sideMargin;
                AdUtils.placeHorizontally(cardHolder, sideMargin, webviewTop);
                AdUtils.placeHorizontally(cardHolder, sideMargin, webviewTop);
            } else {
                AdUtils.placeTopLeft(iconView, sideMargin, sideMargin);
                // Aligns the header bottom with the layout height.
                AdUtils.placeBottomLeft(headerView, webviewHeight, left);
                AdUtils.layoutRect(mediaView, left, top, right, bottom);
                AdUtils.layoutRect(endCardView, left, top, right, bottom);
                // closeView takes the same bounds as the media.
                closeView.layout(mediaView.getLeft(), mediaView.getTop(), mediaView.getRight(), mediaView.getBottom());
                footerView.layout(0, 0, 0, 0);
                AdUtils.placeTopLeft(bottomView, headerView.getTop(), headerView.getLeft());
                ((PromoPresenter) listener).setMediaCovered(true);
                // cardHolder sits padding above the header and sideMargin from the right.
                AdUtils.placeBottomRight(cardHolder, headerView.getTop() - padding, right - sideMargin);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        int webviewWidth = layoutWidth;
        int webviewHeight = layoutHeight;
        // Fit the media into the available space keeping its aspect ratio.
        if (this.mediaWidth > 0 && this.mediaHeight > 0) {
            // mediaWidth and mediaHeight must both be positive; otherwise the media is offered the
            // whole layout.
            float webviewRatio = (float) this.mediaWidth / (float) this.mediaHeight;
            float calculateRatio = (float) layoutWidth / (float) this.mediaWidth;
            float calculateRatioY = (float) layoutHeight / (float) this.mediaHeight;
            // The smaller scale factor wins, ties going to width. E.g. media 1600x900 in 1080x1920
            // gives width scale 0.675 against 2.13, so the height becomes 1080 / 1.78 = 607.
            if (Math.min(calculateRatio, calculateRatioY) == calculateRatio && webviewRatio > 0.0F) {
                webviewHeight = (int) ((float) layoutWidth / webviewRatio);
            } else {
                webviewWidth = (int) ((float) layoutHeight * webviewRatio);
            }
        }
        AdUtils.measureView(mediaView, webviewWidth, webviewHeight, MeasureSpec.AT_MOST);
        AdUtils.measureView(iconView, maxIconSize, maxIconSize, MeasureSpec.AT_MOST);
        // leftView and cardHolder get buttonGap of extra room on each side of the base button
        // size; timerView gets the bare size.
        int v = buttonSizeBase + buttonGap * 2;
        AdUtils.measureView(leftView, v, v, MeasureSpec.EXACTLY);
        AdUtils.measureView(timerView, buttonSizeBase, buttonSizeBase, MeasureSpec.EXACTLY);
        v = buttonSizeBase + buttonGap * 2;
        AdUtils.measureView(cardHolder, v, v, MeasureSpec.EXACTLY);

        if (layoutWidth < layoutHeight) {
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.GONE);
            // The header leaves buttonSizeBase of width free, and the footer then takes exactly
            // the header's measured height across the full width.
            AdUtils.measureView(headerView, layoutWidth - buttonSizeBase, layoutHeight, MeasureSpec.AT_MOST);
            AdUtils.measureView(footerView, layoutWidth, headerView.getMeasuredHeight(), MeasureSpec.EXACTLY);
            // Media taller than 1 / 1.6 of the layout leaves room only for the description, e.g.
            // 607 * 1.6 = 971 < 1920 keeps the title. In that case an empty description keeps
            // whatever visibility it already had.
            if (mediaView.getMeasuredHeight() * 1.6 > layoutHeight) {
                titleText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(descriptionText.getText())) {
                    descriptionText.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(titleText.getText())) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(descriptionText.getText())) {
                    descriptionText.setVisibility(View.GONE);
                } else {
                    descriptionText.setVisibility(View.VISIBLE);
                }
            }
            // The button fits between the icon and cardHolder, with four paddings of space around
            // them.
            int buttonWidth = layoutWidth - padding * 4 - cardHolder.getMeasuredWidth() - iconView.getMeasuredWidth();
            buttonView.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY));
            AdUtils.measureView(titleText, layoutWidth - padding * 2, layoutHeight - padding * 2, MeasureSpec.AT_MOST);
            AdUtils.measureView(descriptionText, layoutWidth - padding * 2, layoutHeight - padding * 2, MeasureSpec.AT_MOST);
            AdUtils.measureView(bottomView, layoutWidth, layoutHeight, MeasureSpec.EXACTLY);
            AdUtils.measureView(timerView, buttonSizeBase, buttonSizeBase, MeasureSpec.EXACTLY);
        } else {
            titleText.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            if (isWide(layoutWidth)) {
                extraView.setVisibility(View.VISIBLE);
                AdUtils.measureView(extraView, layoutWidth, layoutHeight, MeasureSpec.AT_MOST);
                bottomView.setVisibility(View.GONE);
                AdUtils.measureView(endCardView, webviewWidth, webviewHeight, MeasureSpec.AT_MOST);
                int endCardWidth = endCardView != null ? endCardView.getMeasuredWidth() : 0;
                // The header gets the width left after the wider of the end card and the media,
                // matching the column onLayout gives them.
                int newWidth = layoutWidth - AdUtils.maxOf(new int[]{endCardWidth, mediaView.getMeasuredWidth()});
                AdUtils.measureView(headerView, newWidth, newWidth, MeasureSpec.AT_MOST);
            } else {
                extraView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                AdUtils.measureView(headerView, layoutWidth, layoutHeight, MeasureSpec.AT_MOST);
            }
            // bottomView is sized exactly to the header, which is where onLayout puts it.
            AdUtils.measureView(bottomView, headerView.getMeasuredWidth(), headerView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        // The layout always takes the full sizes of the specs, whatever mode they carry.
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    @Override
    public void setBanner(TrackState trackState) {
        // After the base setup, the end card is hidden if present, and the close view is hidden
        // too. closeView has no null check, so it must exist.
        super.setBanner(trackState);
        if (endCardView != null) {
            endCardView.setVisibility(View.GONE);
        }
        closeView.setVisibility(View.GONE);
    }
}
