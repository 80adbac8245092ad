/*
 * Shows a twitter tab that lists each sponsor followed by the tweets of that sponsor's list. A
 * swipe, or the tab becoming visible, asks the presenter for sponsors. onListSponsorsSuccess
 * resets the lists and starts a chain: for each sponsor in turn it fills the shared query map,
 * logs in as a guest if there is no session, and fetches tweets. Each fetch result appends tweets
 * and moves to the next sponsor; after the last one the adapter is built. The chain number and
 * sponsor index are shared across these callbacks, so a newer sponsor load drops an older chain's
 * results.
 */
package br.com.qualaro.rio2016.news.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseFragment;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.model.Sponsor;
import br.com.qualaro.rio2016.model.SponsorObject;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.webservice.news.ListNewsResponse;
import br.com.qualaro.rio2016.webservice.news.TwitterApiCustom;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TimelineResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentTwitter extends BaseFragment implements ListNewsView {

    private static final String TAG = "FragmentTwitter";

    /**
     * Key under which newInstance stores the tab position in the fragment arguments.
     */
    private static final String ARG_POSITION = "position";

    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private View rootView;

    @InjectView(R.id.empty_layout)
    View mEmptyView;
    /**
     * Built anew around mEmptyView on each setupEmptyView call.
     */
    EmptyLayout mEmptyLayout;

    /**
     * Guest session from the first successful login, kept so later sponsors and refreshes skip
     * logging in.
     */
    private Session session;

    /**
     * Query parameters for the tweet request, overwritten by setSponsor for each sponsor and
     * cleared when a sponsor load starts.
     */
    private HashMap<String, String> map;


    private AdapterListTwitter mAdapter;


    private List<Sponsor> mListSponsor = new ArrayList<>();

    /**
     * Rows in display order, each Sponsor followed by the tweets fetched for it, so items are
     * either Sponsor or Tweet.
     */
    private List<Object> mListTwitter = new ArrayList<>();


    /**
     * Set in onAttach and handed to the presenter and adapter, so initData must run after attach.
     */
    private Context mContext;


    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_twitter, container, false);

        // Binding must come before onActivityCreated, which uses the progress bar and swipe
        // layout.
        ButterKnife.inject(this, rootView);

        AnalyticsUtil.logScreen(getActivity(), R.string.screen_list_tweets);

        return rootView;
    }

    public static Fragment newInstance(int position) {
        Fragment f = new FragmentTwitter();

        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initUI runs first to tint the spinner; initData then creates the presenter that
        // setMenuVisibility and the swipe listener depend on.
        initUI();
        initData();
    }


    @Override
    public void initUI() {
        super.initUI();

        setupProgress();
    }

    private void setupProgress() {
        int color = getResources().getColor(R.color.primary_dark);
        // LightingColorFilter multiplies RGB by black and then adds the color, so every pixel of
        // the spinner becomes the primary dark color while keeping its alpha.
        mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, color));
    }


    public void setupEmptyView(boolean isError) {
        //if there is error with internet or any
        mEmptyView.setVisibility((mListTwitter.isEmpty()) ? View.VISIBLE : View.GONE);

        // The view is visible only while mListTwitter holds no rows, and a new EmptyLayout wraps
        // it on every call.
        mEmptyLayout =
          new EmptyLayout(getActivity(), mEmptyView, isError ? EmptyLayout.EmptyViewType.TWITTER : EmptyLayout.EmptyViewType.TWITTER);
    }

    private ListNewsPresenter mPresenter;

    public void initData() {

        // The presenter takes this fragment as its view, so its results come back to the methods
        // below on the UI thread.
        mPresenter = new ListNewsPresenterImpl(mContext, this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.yellow, R.color.green);

        map = new HashMap<>();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Passing false skips the presenter's progress view, and the swipe spinner is
                // stopped straight away.
                mPresenter.listSponsor(false);

                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void listTwitter() {

        TwitterApiCustom twitterApiClient = new TwitterApiCustom(session);
        // The chain number at request time, compared in the callback against the current one.
        final int chain = mChain;

        twitterApiClient.getCustomService().show(map, new Callback<List<Tweet>>() {
            @Override
            public void success(Result<List<Tweet>> result) {

                // A chain that a newer sponsor load replaced stops here.
                if (chain != mChain)
                    return;
                mListTwitter.addAll(result.data);

                // countSponsors is the index of the sponsor whose tweets just arrived. With three
                // sponsors, tweets for index 0 advance it to 1 and tweets for 1 advance it to 2.
                // For 2 the test 2 >= 2 holds, so the index resets and the adapter shows sponsor0,
                // tweets, sponsor1, tweets, sponsor2, tweets.
                if (countSponsors >= (mListSponsor.size() - 1)) {
                    countSponsors = 0;
                    setAdapter();
                } else {
                    countSponsors++;
                    Sponsor sponsor = mListSponsor.get(countSponsors);
                    mListTwitter.add(sponsor);
                    setSponsor(sponsor);
                }
            }

            @Override
            public void failure(TwitterException e) {
                // A failed fetch ends the chain with no adapter built for this load.
                hideProgress();
            }
        });
    }

    /**
     * Handed to the adapter as its timeline; its paging methods never call back.
     */
    private Timeline<Tweet> callBackTwitter = new Timeline<Tweet>() {
        @Override
        public void next(Long maxId, Callback<TimelineResult<Tweet>> callback) {

        }

        @Override
        public void previous(Long sinceId, Callback<TimelineResult<Tweet>> callback) {

        }
    };

    private void setAdapter() {

        // Built over the shared row list after the last sponsor; hideProgress then also updates
        // the empty view.
        mAdapter = new AdapterListTwitter(mContext, callBackTwitter, mListTwitter);
        listView.setAdapter(mAdapter);
        hideProgress();
    }

    private void getSesseion() {

        // On success the session is stored and the fetch runs with the map setSponsor already
        // filled for the current sponsor.
        TwitterCore.getInstance().logInGuest(new Callback<AppSession>() {
            @Override
            public void success(Result<AppSession> appSessionResult) {

                session = appSessionResult.data;

                listTwitter();
            }

            @Override
            public void failure(TwitterException e) {
               // Without a session no fetch runs, so the chain stops here.
               hideProgress();
            }
        });
    }

    /**
     * This tab ignores news results.
     */
    @Override
    public void onListNewsSuccess(ListNewsResponse newsResponse) {

    }

    @Override
    public void onListNewsError(String errorMessage) {

    }

    @Override
    public void onListSponsorsSuccess(SponsorObject mSponsors) {

        // Clearing all three makes each load start from scratch, so rows from an earlier load
        // never repeat.
        mListSponsor.clear();
        mListTwitter.clear();
        map.clear();
        mListSponsor.addAll(mSponsors.getSponsor());
        // Each load starts a new chain at the first sponsor, even after a failed or unfinished one.
        // With no sponsors the empty view shows.
        mChain++;
        countSponsors = 0;
        if (mListSponsor.isEmpty()) {
            hideProgress();
            return;
        }
        // The first sponsor row goes in ahead of its tweets; the fetch callback adds the later
        // ones.
        Sponsor sponsor = mListSponsor.get(countSponsors);
        mListTwitter.add(sponsor);
        setSponsor(sponsor);
    }

    private void setSponsor(Sponsor sponsor) {

        // The one map serves every sponsor, so each call overwrites all four keys: count and
        // include_rts are fixed, while list_id and slug come from the sponsor.
        map.put("count", "10");
        map.put("include_rts", "0");
        map.put("list_id", sponsor.getUrl());
        map.put("slug", sponsor.getName());

        // Only the first fetch logs in; later sponsors reuse the stored session.
        if (session == null) {
            getSesseion();
        } else {
            listTwitter();
        }
    }

    /**
     * Index into mListSponsor of the sponsor whose tweets are being fetched.
     */
    private int countSponsors = 0;

    /**
     * Counts the sponsor loads, so the tweets of a replaced chain are dropped.
     */
    private int mChain;

    @Override
    public void onSponsorsError(String errorMessage) {
        hideProgress();
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // The empty view is hidden while loading so it does not show under the spinner.
        mEmptyView.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Every finished load passes through here, so the empty view follows whether any rows
        // exist.
        setupEmptyView(false);
        mProgress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onConnectionFailed() {
        // Marks the empty view as an error and stops both indicators before the toast.
        setupEmptyView(true);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        // When the tab becomes visible and either list is empty, sponsors load with the full
        // progress view; a filled tab keeps its rows.
        if (visible) {
            if (mListSponsor == null || mListSponsor.isEmpty() || mListTwitter == null || mListTwitter.isEmpty()) {
                mPresenter.listSponsor(true);
            }
        }
    }
}
