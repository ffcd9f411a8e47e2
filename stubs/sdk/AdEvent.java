// Stand-in for Google Mobile Ads' AdValue, the value of a paid event (play-services-ads, not on Maven
// Central; renamed AdEvent by the callers). The stand-in ads never earn, so none is ever made.
package sdk;

public final class AdEvent {
    public final long valueMicros;
    public final String currencyCode;

    public AdEvent(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }
}
