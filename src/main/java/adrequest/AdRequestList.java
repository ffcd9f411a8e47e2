/*
 * A request list that carries its own listener, so a loader walking it knows whom to tell.
 */
package adrequest;

import java.util.ArrayList;

import adlistener.AdListener;
import ads2.AdRequest;

/** The requests a loader tries in turn (the waterfall), and the listener that gets the outcome. */
public class AdRequestList extends ArrayList<AdRequest> {
    /** The order key of a request that is not named in the server's order list. */
    public static final String ORDER_NULL = "r";

    /**
     * Fixed at construction: the list's contents can change, but its listener cannot.
     */
    public final AdListener adListener;

    public AdRequestList(AdListener adListener) {
        this.adListener = adListener;
    }
}
