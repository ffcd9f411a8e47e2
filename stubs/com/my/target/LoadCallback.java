// Stand-in for the myTarget SDK's load result callback type.
package com.my.target;

public interface LoadCallback<T> {
}
