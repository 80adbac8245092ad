/*
 * Shows one day's event schedule as a page. It reads the day and page position from its arguments,
 * binds its views, and fills a RecyclerView from a list that the hosting ScheduleActivity either
 * returns at once or leaves pending. Loading starts in onCreateView for the first page, for today,
 * or on explicit request, and otherwise when the page becomes visible; pull-to-refresh asks for a
 * reload. The list mListSchedule is shared with the adapter and refilled in place, and whether it
 * is empty decides if the empty view or the spinner shows. Rows open a fans screen for their
 * modality, and the filter bar opens the filter screen.
 */
package br.com.qualaro.rio2016.games.schedule;

import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.filterArrangement.FilterActivity;
import br.com.qualaro.rio2016.games.fans.FansActivity;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.LinearLayoutManagerWithSmoothScroller;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.modality.Modality;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleFragment extends Fragment implements ScheduleAdapter.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys for the day as epoch millis, the page index, and a flag that forces loading in
     * onCreateView.
     */
    public static final String ARG_DATE = "arg_date";
    public static final String ARG_POS = "arg_pos";
    public static final String ARG_LOAD_ITEMS = "arg_load_items";
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.empty_layout)
    View mEmptyView;

    @InjectView(R.id.selected_filter)
    TextView mTextSelectedFilter;
    @InjectView(R.id.selected_filter_counter)
    TextView mTextSelectedFilterCounter;
    @InjectView(R.id.layout_filter)
    RelativeLayout mLayoutFilter;

    @InjectView(R.id.opening_event)
    View viewOpeningEvent;

    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;

    @InjectView(R.id.button_filter)
    TextView mTextButtonFilter;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The same instance goes to the adapter and is cleared and refilled, never replaced, so the
     * adapter sees each new day list.
     */
    List<PlainSchedule> mListSchedule = new ArrayList<>();
    ScheduleAdapter mListScheduleAdapter;
    EmptyLayout mEmptyLayout;
    long mCurrentDate;
    int mPosition = 0;
    /**
     * Adapter index of the current item on today's page; it is set only when isToday.
     */
    int mPositionNow = 0;
    boolean isToday = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.inject(this, rootView);

        mCurrentDate = getArguments().getLong(ARG_DATE);
        mPosition = getArguments().getInt(ARG_POS);
        boolean loadItems = getArguments().getBoolean(ARG_LOAD_ITEMS, false);

        Calendar today = Calendar.getInstance();
        long todayMillis = DateUtils.setToMidnight(today).getTimeInMillis();
        // This is an exact equality test. The argument must be today's midnight as
        // DateUtils.setToMidnight computes it, or the page never counts as today and never scrolls
        // to the current hour.
        isToday = mCurrentDate == todayMillis;

        initUI();

        // Loads eagerly only for page 0, an explicit request or today. Other pages load in
        // setMenuVisibility. This runs after initUI, so a cached list reaches the adapter and
        // today's page scrolls to the current hour.
        if (mPosition == 0 || loadItems || isToday)
            loadData(false);

        return rootView;
    }

    public void loadData(boolean reload) {
        // Re-read from the arguments so that a refresh always targets this page's own day.
        mCurrentDate = getArguments().getLong(ARG_DATE);

        // When offline, both spinners stop and the empty view shows in its no-connection form.
        if(!Utilities.isOnline(getActivity())){
            mProgress.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            Log.d("EmptyView", "loadData");
            setupEmptyView(true);
        }else {
            Log.d("TAG", "Loading data for " + DateUtils.millisToDateString(mCurrentDate, "dd/MM"));
            // The host must be a ScheduleActivity. A non-null result is applied at once; null
            // means nothing is ready yet, so only the loading state is shown.
            List<PlainSchedule> listSchedule = ((ScheduleActivity) getActivity()).loadData(mCurrentDate, reload);
            if (listSchedule != null) {
                updateListSchedule(listSchedule);
            } else {
                showLoading();
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        Log.d("TAG", "Fragment setMenuVisibility " + menuVisible + " - mPosition " + mPosition);
        // Page 0 already loaded in onCreateView, so only the other pages load when they become
        // visible.
        if (menuVisible) {
            if (mPosition != 0)
                loadData(false);
        }

        // Redraws the rows on every visibility change, whether the page is shown or hidden.
        if (mListScheduleAdapter != null)
            mListScheduleAdapter.notifyDataSetChanged();
    }

    private void initUI() {
        setupRecyclerView();
        setupFilter();
        setupProgress();
        setupSwipeLayout();
    }

    public void setupSwipeLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupFilter() {
        // Sets up the bar from the count of active schedule filters. With 0 it shows the
        // all-sports label and hides the counter, with 1 the singular label and "1", and with 3
        // the plural label and "3". The button text changes once any filter is active.
        long filterCount = Filter.countActiveFilter("schedule");
        mLayoutFilter.setOnClickListener(this);
        mTextButtonFilter.setText(filterCount == 0 ? R.string.news_filter : R.string.redefine_sports);
        mTextSelectedFilterCounter.setText(String.valueOf(filterCount));
        mTextSelectedFilterCounter.setVisibility(filterCount == 0 ? View.GONE : View.VISIBLE);
        mTextSelectedFilter.setText(filterCount == 0 ? R.string.all_sport : (filterCount == 1 ? R.string.sport : R.string.sports));
    }

    public void updateListSchedule(List<PlainSchedule> listSchedule) {
        setupFilter();

        mListSchedule.clear();
        mListSchedule.addAll(listSchedule);
        if (mListScheduleAdapter != null) {
            // setList returns the index used to scroll to the current hour, and only today's page
            // scrolls.
            int indexNow = mListScheduleAdapter.setList(mListSchedule);
            mListScheduleAdapter.notifyDataSetChanged();
            scrollToCurrentHour(indexNow);
        }

        setupFilter();
        Log.d("EmptyView", "updateListSchedule");
        // false, because this list came from a successful load, so an empty list gets the plain
        // empty message rather than the offline one.
        setupEmptyView(false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void scrollToCurrentHour(int index) {
        if (isToday) {
            mPositionNow = index;
            mRecyclerView.scrollToPosition(mPositionNow);
        }
    }

    public void onListScheduleError() {
        Log.d("EmptyView", "onListScheduleError");
        setupEmptyView(false);
    }

    public void setupEmptyView(boolean noConnection) {
        // The empty view shows only while no rows are held, and the spinner is hidden either way.
        mEmptyView.setVisibility(mListSchedule.isEmpty() ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);

        // A new EmptyLayout is built on each call, choosing either the offline message or the
        // plain schedule message.
        mEmptyLayout = new EmptyLayout(getActivity(), mEmptyView, noConnection? EmptyLayout.EmptyViewType.SCHEDULE_NO_CONNECTION : EmptyLayout.EmptyViewType.SCHEDULE);
    }

    private void setupProgress() {
        int color = getActivity().getResources().getColor(R.color.white);
        // LightingColorFilter multiplies each RGB channel by the multiplier's RGB, which is 0
        // here, and then adds the colour. Every pixel therefore becomes white while keeping its
        // alpha.
        mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0xFF000000, color));
    }

    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LayoutManager(getActivity()));

        // Replaces the manager set just above, so this smooth-scrolling linear manager is the one
        // in use.
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));

        // Needs mCurrentDate, which onCreateView reads before it calls initUI.
        mListScheduleAdapter = new ScheduleAdapter(getActivity(), mListSchedule, mCurrentDate, this);

        mRecyclerView.setAdapter(mListScheduleAdapter);
    }

    public void showLoading() {
        mEmptyView.setVisibility(View.GONE);
        // The spinner appears only while no rows are held, so reloading a filled page keeps its
        // rows on screen.
        mProgress.setVisibility(mListSchedule.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, PlainSchedule schedule) {
        Modality modality = ScheduleHelper.getListModality().getById(schedule.getModalityId());
        Intent intent = new Intent(getActivity(), FansActivity.class);
        // The modality is passed as Gson JSON text under the extra_modality key.
        String jsonModality = new Gson().toJson(modality);
        intent.putExtra("extra_modality", jsonModality);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layout_filter:
                openFilter();
                break;
        }
    }


    private void openFilter(){
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra(FilterActivity.EXTRA_FILTER_TYPE, FilterActivity.FILTER_TYPE_SCHEDULE);
        // Started from the activity, so the REQUEST_FILTER result arrives in the activity's
        // onActivityResult, not in this fragment.
        getActivity().startActivityForResult(intent, ScheduleActivity.REQUEST_FILTER);
    }

    public void onConnectionFailed() {
        Log.d("EmptyView", "onConnectionFailed");
        setupEmptyView(true);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRefresh() {
        // true is passed on to ScheduleActivity.loadData as its reload flag. The refresh spinner
        // stops in updateListSchedule, in onConnectionFailed, or in the offline branch of
        // loadData.
        loadData(true);
    }
}
