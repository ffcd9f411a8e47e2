/*
 * Screen where the user names a mix and picks its cover. The starting Intent may carry a mix
 * index. initData turns that index into a mix through SoundRepository and passes the mix's cover
 * id, or -1, to a new CoverAdapter. initListeners then fills in the name, attaches the adapter to
 * a horizontal list and scrolls to the selected cover. initData has to run before initListeners,
 * because the latter reads mix and coverAdapter. Saving and closing are handed to
 * SaveMixClickListener and FinishClickListener.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mix.ui.FinishClickListener;
import app.mix.ui.SaveMixClickListener;

import app.download.SoundRepository;

import app.ui.base.ServiceBoundActivity;

import utils.DensityUtils;
import strings.StringDecoder;
import navigation.ActivityNavigator;
import rc.StatusBarHelper;

import calmenix.rainsounds.sleepsounds.R;

import model.CoverItem;
import model.SoundMix;
import screen.ScreenHelper;
public class SelectCoverAndNameActivity extends ServiceBoundActivity implements CoverAdapter.CoverSelectionListener {

    public static final String EXTRA_MIX_ID = StringDecoder.decode("", "");

    public SoundMix mix;
    public CoverAdapter coverAdapter;
    public EditText nameEditText;

    public static void start(Activity activity, SoundMix mix) {
        Intent starter = new Intent(activity, SelectCoverAndNameActivity.class);
        // With a null mix no extra is written, so initData reads the default -1 and treats the
        // screen as naming a new mix.
        if (mix != null) {
            starter.putExtra(EXTRA_MIX_ID, mix.index);
        }
        activity.startActivity(starter);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same fade pair as start on every way out, including the close button, because
        // that button calls finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_checked).setOnClickListener(new SaveMixClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new FinishClickListener(this));
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }

    @Override
    public void initData() {
        StatusBarHelper.apply(this);
        ScreenHelper.apply(this);

        Intent intent = getIntent();
        int mixId = intent.getIntExtra(EXTRA_MIX_ID, -1);
        if (mixId == -1) {
            mix = null;
        } else {
            mix = SoundRepository.getInstance(this).getAt(mixId);
        }
        // A missing mix and a mix without a picture both give -1, which CoverAdapter replaces with
        // its first cover's id.
        final int coverId = mix == null || mix.picture == null ? -1 : mix.picture.id;
        coverAdapter = new CoverAdapter(this, coverId, this);
    }

    @Override
    public void initListeners() {
        nameEditText = findViewById(R.id.et_name);
        if (mix != null) {
            nameEditText.setText(mix.name);
        }

        RecyclerView rcvCover = findViewById(R.id.rcv_cover);
        rcvCover.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvCover.addItemDecoration(new CoverSpacingDecoration());
        rcvCover.setAdapter(coverAdapter);

        // Linear search for the row of the resolved selection. If the mix's cover is the fifth
        // listed entry, the list scrolls to position 4. It stays at 0 when no cover matches.
        int scrollToPosition = 0;
        CoverAdapter adapter = coverAdapter;
        for (int i = 0; i < adapter.covers.size(); i++) {
            CoverItem coverItem = adapter.covers.get(i);
            if (coverItem.id == adapter.selectedCoverId) {
                scrollToPosition = i;
                break;
            }
        }
        rcvCover.smoothScrollToPosition(scrollToPosition);
    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_cover_and_name;
    }

    public final class CoverSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacingStart = DensityUtils.dpToPx(SelectCoverAndNameActivity.this, 10.0F);
        public int spacingEnd = DensityUtils.dpToPx(SelectCoverAndNameActivity.this, 10.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets the start spacing on its left, and only the last item also gets
            // spacing on its right. A row of twelve covers therefore has 10 dp before the first,
            // 10 dp between neighbours and 10 dp after the last.
            int length = parent.getAdapter().getItemCount();
            int position = parent.getChildAdapterPosition(view);
            outRect.left = spacingStart;
            if (length - 1 == position) {
                outRect.right = spacingEnd;
            }
        }
    }
}
