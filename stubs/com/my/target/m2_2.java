// Stand-in for an obfuscated myTarget SDK type (m2_2) with its listener type a_2.
package com.my.target;

public class m2_2 {
    public interface a_2 {
    }
}
