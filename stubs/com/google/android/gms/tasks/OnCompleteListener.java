// Stand-in for Google Play services Tasks' OnCompleteListener (not served here).
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
