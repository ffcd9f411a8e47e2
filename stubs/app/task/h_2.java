// Stand-in for Google Play services Tasks' Task (obfuscated name; play-services-tasks is not served here):
// the member its callers use.
package app.task;

public abstract class h_2 {
    public abstract Exception getException();
}
