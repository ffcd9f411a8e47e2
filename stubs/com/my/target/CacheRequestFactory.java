// Stand-in for the myTarget SDK's loading-state factory; only created.
package com.my.target;

public class CacheRequestFactory {
    public static class Factory extends CacheRequestFactory {
    }
}
