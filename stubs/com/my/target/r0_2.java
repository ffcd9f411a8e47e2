// Stand-in for an obfuscated myTarget SDK type (r0_2) with its callback a_2.
package com.my.target;

public class r0_2 {
    public interface a_2 {
        void a();
    }
}
