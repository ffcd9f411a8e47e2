// Stand-in for an obfuscated myTarget SDK type (l0_2): its a_2 is the cards-shown listener whose h
// reports the visible cards.
package com.my.target;

import android.content.Context;

public class l0_2 {
    public static class a_2 implements d3_2.a_2 {
        public CardsShown h;
    }

    public interface CardsShown {
        void c(int[] visibleCards, Context context);
    }
}
