// Stand-in for an obfuscated myTarget SDK type (d3_2): the promo card slider, with its listener a_2.
package com.my.target;

public interface d3_2 extends PromoCardSlider {
    interface a_2 {
    }
}
