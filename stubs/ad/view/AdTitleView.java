// Stand-in for the myTarget SDK's link title of a native ad's media: an icon and a text in a row.
package ad.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdTitleView extends LinearLayout {
    public final AspectImageView iconView;
    public final TextView textView;

    public AdTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconView = new AspectImageView(context);
        textView = new TextView(context);
        addView(iconView, new LinearLayout.LayoutParams(wrap, wrap));
        addView(textView, new LinearLayout.LayoutParams(wrap, wrap));
    }
}
