// Stand-in for an obfuscated myTarget SDK type (l_2) with its nested marker type e_2.a_2.
package com.my.target;

public class l_2 {
    public static class e_2 {
        public interface a_2 {
        }
    }
}
