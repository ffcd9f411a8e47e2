// Stand-in for the myTarget SDK's fullscreen promo view; only its listener type is used.
package com.my.target;

public class PromoView {
    public interface Listener {
    }
}
