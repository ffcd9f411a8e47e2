// Stand-in for the myTarget SDK's request settings and their listener; only passed along.
package com.my.target;

public class AdRequestConfig {
    public interface ConfigListener {
    }
}
