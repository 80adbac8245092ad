/*
 * Shows the event schedule for one sport modality passed in the intent as JSON, lets the user vote
 * for a participant by tweeting, and toggles the modality as a favorite. onCreate parses the
 * modality and builds the UI, and each onStart and pull-to-refresh asks FansPresenter for the
 * schedule. The presenter answers through the FansView callbacks, which refill the list mListItems
 * that the adapter draws from and switch between the progress spinner, the swipe indicator and the
 * empty view. Favorite state lives in a local Sugar ORM table: the button reads it at setup, a
 * click sends a save or delete request, and only the success callbacks change the table and the
 * button.
 */
package br.com.qualaro.rio2016.games.fans;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.image.ImageUtils;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.modality.Modality;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.Schedule;
import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagCounter;
import br.com.qualaro.rio2016.webservice.schedule.participant.Participant;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.picasso.Picasso;
import com.tonicartos.superslim.LayoutManager;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.util.List;

public class FansActivity extends BaseActivity implements FansView, View.OnClickListener, FansAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String EXTRA_HEADER = "extra_header";
    /**
     * Key of the intent extra that holds the Modality as a Gson JSON string, read in onCreate.
     */
    public static final String EXTRA_MODALITY = "extra_modality";
    /**
     * Category id stamped on favorites created here, and used by checkFavorite to pick modality
     * favorites out of the favorites table.
     */
    public static final int FAVORITE_MODALITY_ID = 99;

    @InjectView(R.id.empty_layout)
    View mEmptyView;

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.imageView)
    ImageView mImageViewHeader;

    @InjectView(R.id.image_flag)
    ImageView mImageViewFlag;

    @InjectView(R.id.button_favorite)
    FloatingActionButton mButtonFavorite;

    EmptyLayout mEmptyLayout;

    /**
     * The same list instance is handed to the adapter and refilled in place, never replaced.
     * Whether it is empty decides which progress or empty view is shown.
     */
    ListSchedule mListItems = new ListSchedule();

    Modality mModality = null;

    FansAdapter mListScheduleAdapter;

    /**
     * Banner URL for the header image. It stays empty when no modality was parsed, and setupHeader
     * then loads nothing.
     */
    String mHeaderUrl = "";

    private FansPresenter mPresenter;

    User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_fans);
        ButterKnife.inject(this);

        mUser = User.getCurrent(this);

        mPresenter = new FansPresenterImpl(this, this);

        String jsonModality = getIntent().getStringExtra(EXTRA_MODALITY);
        // Gson returns null for a null JSON string, so mModality can be null here, and the banner
        // URL is read only when it is not.
        mModality = new Gson().fromJson(jsonModality, Modality.class);

        if (mModality != null) {
            mHeaderUrl = mModality.getBanner().getUrl();
        }

        AnalyticsUtil.logScreen(this, R.string.screen_events_by_modality);

        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading on every onStart refreshes the schedule each time the screen returns, not only
        // on first launch.
        loadData();
    }


    @Override
    public void initUI() {
        super.initUI();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        getSupportActionBar().setTitle(mModality.getName());

        // setupRecyclerView creates the adapter here, before onStart triggers the first load.
        // onScheduleLoaded skips the adapter only while it is still null.
        setupRecyclerView();
        setupProgress();
        setupSwipeLayout();
        setupHeader();
        setupFavorite();
    }

    public void setupFavorite() {
        mButtonFavorite.setOnClickListener(this);
        // The button starts selected when the local table already holds a favorite row for this
        // modality's id.
        mButtonFavorite.setSelected(checkFavorite(String.valueOf(mModality.getId())) != null);
    }

    private void setupHeader() {
        if (mHeaderUrl == null || mHeaderUrl.isEmpty()) {
            return;
        }

        Picasso.with(this).load(mHeaderUrl).into(mImageViewHeader);
    }

    public void loadData() {
        mPresenter.getSchedule(mModality.getId());
    }

    @Override
    public void showProgress(final BaseView.ProgressType progressType) {
        // PROGRESS_DIALOG uses the base activity's loader. PROGRESS_VIEW picks an indicator from
        // the list state: on a first load with no rows, the central spinner shows; when rows are
        // already shown, the swipe indicator spins instead and the list stays visible.
        switch (progressType) {
            case PROGRESS_DIALOG:
                onLoadingStart();
                break;
            case PROGRESS_VIEW:
                mEmptyView.setVisibility(View.GONE);
                mProgress
                        .setVisibility((mListItems.isEmpty()) ? View.VISIBLE : View.GONE);
                mSwipeRefreshLayout.setRefreshing((!mListItems.isEmpty()) ? true : false);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
        // Passing false selects the plain schedule variant of the empty view, which becomes
        // visible only if no rows are loaded.
        setupEmptyView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onConnectionFailed() {
        // The empty view switches to its no-connection variant, and both indicators are stopped so
        // that neither keeps spinning after the failed request.
        setupEmptyView(true);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
        toast(R.string.message_no_connection);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_favorite) {
            favorite();
        }
    }

    private void favorite() {
        // The current user is read again at click time. With no user, nothing is sent and the
        // button state stays unchanged.
        mUser = getCurrentUser();

        if (mUser != null) {
            // If a local row exists for this modality, the click removes the favorite; otherwise
            // it creates one.
            Favorite favorite = checkFavorite(String.valueOf(mModality.getId()));

            if (favorite == null) {
                String image = mModality.getImage().getUrl();
                // A relative image path is prefixed with the server base from
                // BaseInteractorImpl.server, so the favorite carries a full URL. A path that
                // already starts with http is kept as it is.
                if (!image.startsWith("http")) {
                    image = BaseInteractorImpl.server("http://media.example") + image;
                }

                // The whole modality is stored on the favorite as its reference JSON.
                String json = new Gson().toJson(mModality);
                favorite = getFavorite(String.valueOf(mModality.getId()), mModality.getName(), image, json);
                mPresenter.favorite(String.valueOf(mUser.getId()), new SaveFavoriteRequest(favorite));
            } else {
                // The delete request uses the local favorite's id. The local row is removed only
                // later, in onFavoriteDeleteSuccess.
                mPresenter.favoriteDelete(String.valueOf(mUser.getId()), String.valueOf(favorite.getId()));
            }
        }
    }

    /**
     * Returns the first Sugar ORM row that matches both the favorite id and the modality category,
     * or null when none does. Callers read null as not favorited.
     */
    public Favorite checkFavorite(String idFavorite) {
        return Select.from(Favorite.class)
                .where(Condition.prop("favorite_id").eq(idFavorite)).where(Condition.prop("category_id").eq(FAVORITE_MODALITY_ID))
                .first();
    }

    /**
     * Builds a Favorite that is not yet saved. It is written to the local table only when
     * onFavoriteSuccess runs.
     */
    private Favorite getFavorite(String idModality, String title, String image, String json) {
        Favorite favorite = new Favorite();
        favorite.setFavoriteId(String.valueOf(idModality));
        favorite.setCategoryId(String.valueOf(FAVORITE_MODALITY_ID));
        favorite.setTitle(title);
        favorite.setImageUrl(image);
        favorite.setReferenceJson(json);
        return favorite;
    }

    @Override
    public void onScheduleLoaded(long idModality, ListSchedule items, List<HashtagCounter> listHashTags) {
        // Clearing and refilling the existing instance keeps the list the adapter was built with
        // pointing at the new rows.
        mListItems.clear();
        mListItems.addAll(items);

        if (mListScheduleAdapter != null) {
            mListScheduleAdapter.setList(mListItems, true);
        }
        // Stops the swipe indicator that showProgress may have started. With zero items, the empty
        // view becomes visible.
        setupEmptyView(false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScheduleError(long idModality) {
        setupEmptyView(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    /**
     * Visibility follows the list state, and the spinner is always hidden. A new EmptyLayout is
     * built on each call: true gives the no-connection variant, false the plain schedule one.
     */
    public void setupEmptyView(boolean noConnection) {
        mEmptyView.setVisibility((mListItems.isEmpty()) ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);
        mEmptyLayout = new EmptyLayout(this, mEmptyView, (noConnection) ? EmptyLayout.EmptyViewType.SCHEDULE_NO_CONNECTION : EmptyLayout.EmptyViewType.SCHEDULE);
    }

    public void setupSwipeLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupProgress() {
        int colorFilter = getResources().getColor(R.color.white);
        // LightingColorFilter multiplies each RGB channel by the first color and then adds the
        // second. The multiplier 0xFF000000 has zero RGB channels, so any pixel, for example (120,
        // 200, 30), ends up as the RGB of R.color.white, and the spinner is tinted in that single
        // color.
        mProgress.getIndeterminateDrawable().setColorFilter(new
                LightingColorFilter(0xFF000000, colorFilter));
    }

    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The superslim LayoutManager arranges the rows. The adapter receives mListItems itself,
        // which onScheduleLoaded later refills.
        mRecyclerView.setLayoutManager(new LayoutManager(this));
        mListScheduleAdapter = new FansAdapter(this, mListItems, this);
        mRecyclerView.setAdapter(mListScheduleAdapter);
    }

    public void showLoading() {
        mEmptyView.setVisibility(View.GONE);
        mProgress
                .setVisibility((mListItems.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, Schedule schedule) {

    }

    @Override
    public void onVoteUp(int position, Schedule schedule, Participant participant) {
        Log.d("TAG", "onVoteUp " + participant.getId());

        // A vote tweets at once with no image attached. Attaching the flag goes through
        // loadFlagAndPublichTweet instead.
        onPublishTwitter(schedule, participant, null);
    }

    public void loadFlagAndPublichTweet(final Schedule schedule, final Participant participant) {
        onLoadingStart();
        String urlImage = participant.getFlag();

        // The flag is loaded into mImageViewFlag resized to 48 by 34 pixels. On success, the
        // bitmap shown there is saved to a file by ImageUtils and attached to the tweet; on error,
        // the loader closes and a toast is shown, with no tweet.
        Picasso.with(this)
                .load(urlImage)
                .resize(48, 34)
                .into(mImageViewFlag, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        onLoadingFinish();
                        Bitmap bmImg = ((BitmapDrawable) mImageViewFlag.getDrawable()).getBitmap();
                        File file = ImageUtils.saveBitmap(bmImg);
                        onPublishTwitter(schedule, participant, file);
                    }

                    @Override
                    public void onError() {
                        onLoadingFinish();
                        toast(R.string.failed_tweet);
                    }
                });
    }

    @Override
    public void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        // Runs the flag download and tweet for the schedule and participant held in
        // mScheduleToTweet and mParticipantToTweet.
        loadFlagAndPublichTweet(mScheduleToTweet, mParticipantToTweet);
    }


    Schedule mScheduleToTweet = null;
    Participant mParticipantToTweet = null;

    public void onPublishTwitter(final Schedule schedule, final Participant participant, File file) {
        Log.d("TAG", "onVoteUp " + participant.getId());

        String modalityName = schedule.getModality().getName();

        String nameAthlete = "";
        String hashtagAthlete = "";
        String isoNameCountry = participant.getCountry().getIsoName();

        // With an athlete, the tweet names the athlete and adds their hashtag when it is
        // non-empty. Without one, it names the country, and the hashtag stays an empty string.
        if (participant.getAthlete() != null) {
            nameAthlete = participant.getAthlete().getName();

            if (participant.getAthlete() != null
                    && participant.getAthlete().getHashtag() != null
                    && !participant.getAthlete().getHashtag().isEmpty()) {
                hashtagAthlete = participant.getAthlete().getHashtag();
            }
        } else {
            nameAthlete = participant.getCountry().getName();
        }

        String tweetMessage = getResources().getString(R.string.tweet);
        // The R.string.tweet format takes, in this order, the name, the modality name, the athlete
        // hashtag and the country ISO name.
        tweetMessage = String.format(tweetMessage, nameAthlete, modalityName, hashtagAthlete, isoNameCountry);

        TweetComposer.Builder builder = new TweetComposer.Builder(this).text(tweetMessage);
        // The image is attached, as a file URI, only when a file was given.
        if (file != null) {
            Uri myImageUri = Uri.fromFile(file);
            builder.image(myImageUri);
        }
        builder.show();

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent) {

    }

    @Override
    public void onDetailEventError(String message) {

    }

    @Override
    public void onListFavoritesLoaded(ListFavorite listFavorite) {

    }

    @Override
    public void onListFavoritesError() {

    }

    @Override
    public void onListSuggestedFavoritesLoaded(ListFavorite listFavorite) {

    }

    @Override
    public void onListSuggestedFavoritesError() {

    }

    @Override
    public void onFavoriteSuccess(Favorite favorite) {
        // The local table changes only after the server confirms, so the button and checkFavorite
        // match what the server accepted.
        SugarRecord.save(favorite);
        mButtonFavorite.setSelected(true);
    }

    @Override
    public void onFavoriteDeleteSuccess(Favorite favorite) {
        SugarRecord.delete(favorite);
        mButtonFavorite.setSelected(false);
    }

    @Override
    public void onFavoriteError(String message) {
        // Shows a generic message when the server's message is null or empty.
        toast((message == null || message.isEmpty()) ? getString(R.string.message_error_favorite) : message);
    }

    @Override
    public void onFavoriteDeleteError(String message) {
        toast((message == null || message.isEmpty()) ? getString(R.string.message_error_remove_favorite) : message);
    }
}
