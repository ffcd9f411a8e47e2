// Stand-in for the myTarget SDK's main-thread delivery of a load result: hands it to the loader's
// listener and clears it.
package ad.view;

public final class LoadResultTask implements Runnable {
    public final com.my.target.s0_2 loader;
    public final AdResult result;
    public final AdError error;

    public LoadResultTask(com.my.target.s0_2 loader, AdResult result, AdError error) {
        this.loader = loader;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        com.my.target.s0_2.b_2 listener = loader.d;
        if (listener != null) {
            listener.b(result, error);
            loader.d = null;
        }
    }
}
