// Stand-in for the maker's policy screen (ltd.sd.common.core.activity.PolicyActivity), which no registry
// serves. The real one shows the policy page of the "url" extra; this one shows the "title" extra and the
// page address, nothing is fetched. The "color", "email" and "dark" extras are read by the real one only.
package ltd.sd.common.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PolicyActivity extends Activity {
    public TextView titleView;
    public TextView urlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("title"));
        urlView = new TextView(this);
        urlView.setText(getIntent().getStringExtra("url"));
        layout.addView(titleView);
        layout.addView(urlView);
        setContentView(layout);
    }
}
