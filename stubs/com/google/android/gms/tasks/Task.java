// Stand-in for Google Play services Tasks' Task (play-services-tasks is not served here):
// the member its callers use.
package com.google.android.gms.tasks;

public abstract class Task {
    public abstract Exception getException();
}
