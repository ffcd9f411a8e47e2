// Stand-in for an obfuscated myTarget SDK view (u2_2) holding a click listener w.
package com.my.target;

public class u2_2 {
    public m2_2.a_2 w;
}
