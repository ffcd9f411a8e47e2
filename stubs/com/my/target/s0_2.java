// Stand-in for an obfuscated myTarget SDK ad loader (s0_2): its result listener d.
package com.my.target;

import ad.view.AdError;
import ad.view.AdResult;

public class s0_2 {
    public b_2 d;

    public interface b_2 {
        void b(AdResult result, AdError error);
    }
}
