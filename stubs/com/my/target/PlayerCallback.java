// Stand-in for the myTarget SDK's video player callback type.
package com.my.target;

public interface PlayerCallback {
}
