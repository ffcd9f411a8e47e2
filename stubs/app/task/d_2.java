// Stand-in for Google Play services Tasks' OnCompleteListener (obfuscated name; not served here).
package app.task;

public interface d_2 {
    void onComplete(h_2 task);
}
