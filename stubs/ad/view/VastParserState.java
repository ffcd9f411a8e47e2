// Stand-in for the myTarget SDK's VAST parsing state: the lists a VAST response fills and the pull
// helpers the parser walks the XML with. The stand-in reads no VAST content: each read* call skips
// its element, so a VAST response gives no creative.
package ad.view;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public final class VastParserState {
    public final AdSlot slot;
    public final AdSection section;
    public AdSection currentSection;
    public final ArrayList impressions = new ArrayList();
    public final ArrayList companions = new ArrayList();
    public final ArrayList adItems = new ArrayList();
    public final ArrayList bannerItems = new ArrayList();
    public final ArrayList listenerSets = new ArrayList();
    public boolean isWrapper;
    public OmData omData;
    public String defaultTitle;

    public VastParserState(AdSlot slot, AdSection section) {
        this.slot = slot;
        this.section = section;
    }

    /** The current event type, Integer.MIN_VALUE on error. */
    public static int nextEvent(XmlPullParser parser) {
        try {
            return parser.getEventType();
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /** Moves to the next tag event: a child's START_TAG (2), the parent's END_TAG (3) or END_DOCUMENT. */
    public static int nextChildEvent(XmlPullParser parser) {
        try {
            int event = parser.next();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            return event;
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /** Moves to the next event. */
    public static int advanceEvent(XmlPullParser parser) {
        try {
            return parser.next();
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /** The text of the current element, which is consumed up to its END_TAG. */
    public static String readText(XmlPullParser parser) {
        try {
            return parser.nextText().trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** Consumes the current element with its children, up to its END_TAG. */
    public static void skipElement(XmlPullParser parser) {
        try {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                return;
            }
            int depth = 1;
            while (depth > 0) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    depth++;
                } else if (event == XmlPullParser.END_TAG) {
                    depth--;
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    return;
                }
            }
        } catch (Exception e) {
            // the parser stops at the broken element
        }
    }

    public void readImpression(XmlPullParser parser) {
        skipElement(parser);
    }

    public void readCreatives(XmlPullParser parser) {
        skipElement(parser);
    }

    public void readExtensions(XmlPullParser parser) {
        skipElement(parser);
    }

    public void readAdVerifications(XmlPullParser parser) {
        skipElement(parser);
    }

    public void addBannerItem(String url, float position, ListenerSet listenerSet) {
        PositionedBannerItem item = new PositionedBannerItem();
        item.url = url;
        item.position = position;
        listenerSet.items.addItem(item);
    }
}
