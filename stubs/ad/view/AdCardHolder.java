// Stand-in for the myTarget SDK's card holder view inside a native ad layout.
package ad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdCardHolder extends FrameLayout {
    public AdCardHolder(Context context) {
        super(context);
    }
}
