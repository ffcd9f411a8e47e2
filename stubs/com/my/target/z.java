// Stand-in for an obfuscated myTarget SDK class (z) whose field h runs a click action.
package com.my.target;

public class z {
    public Action h;

    public interface Action {
        void a();
    }
}
