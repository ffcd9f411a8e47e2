// Stand-in for an obfuscated myTarget SDK type (w1_2) with its listener d_2.
package com.my.target;

public class w1_2 {
    public interface d_2 extends m2_2.a_2 {
        void b();
    }
}
