/*
 * Builds the discover screen: an editor's choice card, a two-page pager of mix categories, a
 * horizontal row of top mixes and a row of the user's custom mixes. initViews must run before
 * initListeners. It registers on EventBus, may override the editor's choice id and top mix ids
 * from a JSON config string, and resolves them into SoundMix objects that initListeners binds to
 * views. EventBus handlers keep the tag image and both adapters in step with access, download and
 * mix changes, and onDestroy unregisters. openSound sends a tapped mix to the premium, download or
 * play screen.
 */
package discover.listeners;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ad.view.RelaxTypeClickListener;
import app.download.RemoteConfig;
import app.download.SoundRepository;
import app.sounds.SoundCatalog;
import app.ui.base.BaseFragment;

import systemui.SystemUiHelper;
import utils.DensityUtils;
import strings.StringDecoder;
import navigation.ActivityNavigator;
import image.ImageLoader;
import events.MixActionEvent;
import events.SoundSelectedEvent;
import events.SoundTagRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import adapters.MixTypePagerAdapter;
import adapters.MySoundsAdapter;
import adapters.TopSoundsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;
import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

import model.SoundMix;

import screen.ScreenHelper;

public class DiscoverFragment extends BaseFragment implements MySoundsAdapter.Callback, TopSoundsAdapter.Callback {

    /**
     * JSON keys read from the remote config in initViews.
     */
    public static final String keyTypeId = StringDecoder.get("", "");
    public static final String keyTypeIds = StringDecoder.get("", "");

    /**
     * Mixes resolved from topMixIds in the same order; this is the list topSoundsAdapter shows.
     */
    public ArrayList topSoundsList;
    public MySoundsAdapter mySoundsAdapter;
    public RecyclerView mySoundsList;
    public TopSoundsAdapter topSoundsAdapter;
    public View lightHouseView;

    public SoundMix editorsChoice;
    public ImageView tagImage;

    /**
     * Defaults used when the config string is empty or fails to parse; because these are static, a
     * parsed override stays for later instances of the fragment in the same process.
     */
    public static int editorsChoiceId = 219;
    public static int[] topMixIds = {201, 202, 236};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        ActivityNavigator.logEvent(getActivity(), StringDecoder.get("", ""));
    }

    @Override
    public void initViews() {
        if (getActivity() != null) {
            ScreenHelper.setup(getActivity());
            SystemUiHelper.setup(getActivity());
        }
        EventBus.getDefault().register(this);

        // On a JSONException, values parsed before the failure are kept: if the id parses but the
        // array key is missing, editorsChoiceId changes and topMixIds keeps its previous value; if
        // an array element fails, topMixIds is a new array with zeros from that element on.
        if (!TextUtils.isEmpty(RemoteConfig.configUrl)) {
            try {
                JSONObject jsonObject = new JSONObject(RemoteConfig.configUrl);

                editorsChoiceId = jsonObject.getInt(keyTypeId);
                JSONArray values = jsonObject.getJSONArray(keyTypeIds);
                topMixIds = new int[values.length()];
                for (int i = 0; i < values.length(); i++) {
                    topMixIds[i] = values.getInt(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The repository lookup is what initListeners reads through editorsChoice, so this must
        // run first.
        editorsChoice = SoundRepository.getInstance(getActivity()).findById(editorsChoiceId);

        // One lookup per id, so the list has as many entries as topMixIds and keeps their order.
        ArrayList list = new ArrayList();
        for (int i = 0; i < topMixIds.length; i++) {
            list.add(SoundRepository.getInstance(getActivity()).findById(topMixIds[i]));
        }
        topSoundsList = list;
    }

    @Override
    public void initListeners(View root) {
        // Pads the status bar placeholder by the status bar height so the content starts below it.
        root.findViewById(R.id.fl_status_bar).setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);

        lightHouseView = root.findViewById(R.id.layout_light_house);
        if (!SoundRepository.getInstance(getActivity()).needsConsent()) {
            hideLightHouse();
        } else {
            hideLightHouse();
        }

        tagImage = root.findViewById(R.id.iv_editors_choice_tag);
        updateEditorsTag();

        ImageView coverImage = root.findViewById(R.id.iv_editors_choice_cover);
        TextView coverName = root.findViewById(R.id.tv_editors_choice_name);
        // Ids 219 and 228 use a bundled drawable instead of the mix's own picture resource.
        int picRes = editorsChoice.picture.resId;
        if (editorsChoice.id == 219) {
            picRes = R.drawable.pic_dis_lullaby_music_box;
        } else if (editorsChoice.id == 228) {
            picRes = R.drawable.pic_dis_meditation_in_forest;
        }
        ImageLoader.load(getActivity(), picRes, coverImage, DensityUtils.dpToPx(getActivity(), 8.0F));
        coverName.setText(editorsChoice.name);

        // Type 0 makes SoundClickListener open the editor's choice with this fragment as host.
        root.findViewById(R.id.cv_first_card).setOnClickListener(new SoundClickListener(this, 0));

        ViewPager journeysPager = root.findViewById(R.id.vp_sounds_journeys);
        // The pager has two pages: the first holds sleep, relax and work, the second holds
        // meditation.
        ArrayList<View> mixTypeViews = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View mixTypeView = layoutInflater.inflate(R.layout.layout_dis_vp_mix_type, null);
        View secondMixTypeView = layoutInflater.inflate(R.layout.layout_dis_vp_second_mix_type, null);

        View sleepView = mixTypeView.findViewById(R.id.cl_type_sleep);
        sleepView.setOnClickListener(new SleepTypeClickListener(this));
        View relaxView = mixTypeView.findViewById(R.id.cl_type_relax);
        relaxView.setOnClickListener(new RelaxTypeClickListener(this, 1));
        View workView = mixTypeView.findViewById(R.id.cl_type_work);
        workView.setOnClickListener(new WorkTypeClickListener(this));
        View meditationView = secondMixTypeView.findViewById(R.id.cl_type_meditation);
        meditationView.setOnClickListener(new MeditationTypeClickListener(this));

        mixTypeViews.add(mixTypeView);
        mixTypeViews.add(secondMixTypeView);
        journeysPager.setAdapter(new MixTypePagerAdapter(mixTypeViews));

        // Both rows scroll horizontally, and each gets its own spacing decoration instance.
        RecyclerView topSoundsListView = root.findViewById(R.id.rcv_top_sounds);
        topSoundsAdapter = new TopSoundsAdapter(getActivity(), topSoundsList, this);
        topSoundsListView.setAdapter(topSoundsAdapter);
        topSoundsListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        topSoundsListView.addItemDecoration(new ItemSpacingDecoration());

        mySoundsList = root.findViewById(R.id.rcv_my_sounds);
        mySoundsAdapter = new MySoundsAdapter(getActivity(), getMySounds(), this);
        mySoundsList.setAdapter(mySoundsAdapter);
        mySoundsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mySoundsList.addItemDecoration(new ItemSpacingDecoration());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundTagRefreshEvent event) {
        // The tag and the top row are refreshed only when the repository reports needsConsent.
        if (SoundRepository.getInstance(getActivity()).needsConsent()) {
            hideLightHouse();
            updateEditorsTag();
            topSoundsAdapter.notifyDataSetChanged();
        }
    }

    public void hideLightHouse() {
        lightHouseView.setVisibility(View.GONE);
    }

    /**
     * Checks run in order: a mix that is not accessible opens the premium screen with a tag built
     * from eventTag and the sound key, an accessible but not downloaded mix opens the download
     * screen, and only an accessible downloaded mix plays and is logged.
     */
    public void openSound(SoundMix sound, String eventTag) {
        if (!sound.isAccessible(getActivity())) {
            PremiumActivity.launch(getActivity(), true, eventTag + StringDecoder.get("", "") + SoundCatalog.getSoundKey(sound.id));
        } else if (!sound.isDownloaded()) {
            DownloadSoundsActivity.launch(getActivity(), sound);
        } else {
            PlayActivity.start(getActivity(), sound);
            ActivityNavigator.logEvent(getActivity(), StringDecoder.get("", "")
                    + eventTag + StringDecoder.get("", "") + SoundCatalog.getSoundKey(sound.id));
        }
    }

    /**
     * Uses the same order as openSound: premium icon first, then download icon, and hidden once
     * the mix can play.
     */
    public void updateEditorsTag() {
        if (!editorsChoice.isAccessible(getActivity())) {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.drawable.pic_ic_premium);
        } else if (!editorsChoice.isDownloaded()) {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.drawable.vector_ic_mix_download);
        } else {
            tagImage.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MixActionEvent event) {
        switch (event.action) {
            // Created and deleted both reload the custom list and scroll back to the start, since
            // the item count changes.
            case MixActionEvent.CREATED:
                mySoundsAdapter.items = getMySounds();
                mySoundsAdapter.notifyDataSetChanged();
                mySoundsList.scrollToPosition(0);
                break;
            case MixActionEvent.DELETED:
                mySoundsAdapter.items = getMySounds();
                mySoundsAdapter.notifyDataSetChanged();
                mySoundsList.scrollToPosition(0);
                break;
            case MixActionEvent.EDITED:
                // An edit changes one item: the mix is matched by index and only the first match
                // is redrawn, without reloading the list.
                SoundMix selectedMix = SoundRepository.getInstance(getActivity()).getAt(event.mixId);
                for (int i = 0; i < mySoundsAdapter.items.size(); i++) {
                    if (selectedMix.index == mySoundsAdapter.items.get(i).index) {
                        mySoundsAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundSelectedEvent event) {
        // Only mix selections matter; the editor's card and the first top item with the same id
        // are refreshed.
        if (event.isMix) {
            if (event.id == editorsChoice.id) {
                updateEditorsTag();
            }
            for (int i = 0; i < topSoundsAdapter.items.size(); i++) {
                if (event.id == topSoundsAdapter.items.get(i).id) {
                    topSoundsAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    /**
     * Custom mixes from the repository; read when the row is bound and again on each create or
     * delete event.
     */
    public List<SoundMix> getMySounds() {
        return SoundRepository.getInstance(getActivity()).getSoundsByType(SoundMix.TYPE_CUSTOM);
    }

    /**
     * Horizontal spacing: the first item gets the start margin, the others 17 dp on the left, the
     * last item also gets 1.5 times that on its right, and every item gets 14 dp above and below;
     * if 17 dp is 51 px, the last right inset is 76 px, since 76.5 is truncated.
     */
    public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public int startOffset;
        public int itemOffset;
        public int verticalOffset;

        ItemSpacingDecoration() {
            // Reads the fragment's resources and context, so the decoration must be built while
            // the fragment is attached.
            startOffset = (int) getResources().getDimension(R.dimen.dis_item_margin_start);
            itemOffset = DensityUtils.dpToPx(getContext(), 17.0F);
            verticalOffset = DensityUtils.dpToPx(getContext(), 14.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = startOffset;
            } else {
                outRect.left = itemOffset;
            }
            if (parent.getAdapter() != null &&
                    parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                outRect.right = (int) (itemOffset * 1.5);
            }
            outRect.bottom = outRect.top = verticalOffset;
        }
    }
}
