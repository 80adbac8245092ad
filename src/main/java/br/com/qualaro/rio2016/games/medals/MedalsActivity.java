/*
 * Shows the medal board in a pull-to-refresh list. onCreate inflates the layout, injects views,
 * creates the presenter and builds the UI. initUI wires the recycler view to an adapter that
 * shares mListItems. onStart and pull-to-refresh both call loadData, which goes to the presenter.
 * The presenter answers through showProgress, hideProgress, onConnectionFailed, onListMedalLoaded
 * and onListMedalError. Whether mListItems is empty decides which of the progress wheel, swipe
 * spinner and empty view are shown.
 */
package br.com.qualaro.rio2016.games.medals;

import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.webservice.medal.ListMedal;
import br.com.qualaro.rio2016.webservice.medal.Medal;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tonicartos.superslim.LayoutManager;

public class MedalsActivity extends BaseActivity implements MedalsView, MedalsAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same instance is given to the adapter and later refilled in place, so its emptiness
     * drives the progress and empty-view logic.
     */
    ListMedal mListItems = new ListMedal();
    MedalsAdapter mListMedalAdapter;
    User mUser;

    @InjectView(R.id.empty_layout)
    View mEmptyView;
    EmptyLayout mEmptyLayout;

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MedalsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
        // Must run before initUI, because every setup method uses the injected views.
        ButterKnife.inject(this);

        mUser = User.getCurrent(this);

        mPresenter = new MedalsPresenterImpl(this, this);

        AnalyticsUtil.logScreen(this, R.string.screen_medal_board);

        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen becomes visible, not only on first creation.
        loadData();
    }

    @Override
    public void initUI() {
        super.initUI();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        setupRecyclerView();
        setupProgress();
        setupSwipeLayout();
    }

    public void loadData() {
        mPresenter.getListMedal();
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        switch (type) {
            case PROGRESS_DIALOG:
                onLoadingStart();
                break;
            case PROGRESS_VIEW:
                mEmptyView.setVisibility(View.GONE);
                // On a first load with nothing shown, the centered wheel appears; once items
                // exist, the swipe spinner shows instead so the list stays visible.
                mProgress.setVisibility(mListItems.isEmpty() ? View.VISIBLE : View.GONE);
                mSwipeRefreshLayout.setRefreshing(!mListItems.isEmpty() ? true : false);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
        // The presenter calls this before onListMedalLoaded, so the empty view here reflects the
        // old list; it is recomputed once the new data is in.
        setupEmptyView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onConnectionFailed() {
        // The no-connection empty layout only becomes visible if no medals are already held.
        setupEmptyView(true);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
        toast(R.string.message_no_connection);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void setupEmptyView(boolean noConnection) {
        // The empty view is visible only while the list is empty; a new EmptyLayout is built on
        // every call, with its type chosen by noConnection.
        mEmptyView.setVisibility(mListItems.isEmpty() ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);

        mEmptyLayout = new EmptyLayout(this, mEmptyView, noConnection ? EmptyLayout.EmptyViewType.MEDAL_NO_CONNECTION : EmptyLayout.EmptyViewType.MEDAL);
    }

    public void setupSwipeLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupProgress() {
        int textColor = getResources().getColor(R.color.white);
        // Multiplying by black zeroes each color channel, and adding the white resource color then
        // tints the indeterminate wheel solid white.
        mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0xFF000000, textColor));
    }

    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The superslim LayoutManager works with the per-row layout params that the adapter sets
        // in onBindViewHolder.
        mRecyclerView.setLayoutManager(new LayoutManager(this));

        mListMedalAdapter = new MedalsAdapter(this, mListItems, this);

        mRecyclerView.setAdapter(mListMedalAdapter);
    }

    @Override
    public void onItemClick(int position, Medal item) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as onStart.
        loadData();
    }

    @Override
    public void onListMedalLoaded(final ListMedal listMedal) {
        // Refills the shared instance rather than replacing it; setList then rebuilds the adapter
        // rows, including banners, and notifies.
        mListItems.clear();
        mListItems.addAll(listMedal);
        if (mListMedalAdapter != null) {
            mListMedalAdapter.setList(mListItems, true);
        }
        setupEmptyView(false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onListMedalError() {
        // On error the previous items stay; the empty view appears only if there were none.
        setupEmptyView(false);
    }
}
