/*
 * Lets the user toggle stored filters for one of three lists, chosen by an intent extra: news
 * items (Arrangements), sports for the schedule, or GuideRioFilter entries passed in the intent.
 * onCreate binds the views, reads the extras and creates the presenter, then runs initUI and
 * initData. The news and sport lists come back asynchronously through the FilterView callbacks,
 * while the guide list is shown at once. Every list lives in mListItems, which the adapter shares,
 * so each change is followed by a notify call. Tapping a row flips that item's Filter and saves
 * it. Tapping the label clears every filter of the category. Leaving the screen either posts an
 * event or returns RESULT_OK.
 */
package br.com.qualaro.rio2016.filterArrangement;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.event.ActionEventFilterPlace;
import br.com.qualaro.rio2016.model.Arrangements;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.filter.ListFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.schedule.sport.ListSport;
import br.com.qualaro.rio2016.webservice.schedule.sport.Sport;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterActivity extends BaseActivity implements FilterView,FilterAdapter.OnItemCheckedChangedListener,View.OnClickListener {
    private static final String TAG = FilterActivity.class.getSimpleName();
    /**
     * Carries one of the three FILTER_TYPE_ values; when it is missing, onCreate falls back to
     * FILTER_TYPE_NEWS.
     */
    public static final String EXTRA_FILTER_TYPE = "extra_filter_type";
    /**
     * Holds the ArrayList of GuideRioFilter that fills the list when the type is
     * FILTER_TYPE_GUIDE_RIO.
     */
    public static final String EXTRA_FILTER_GUIDE_RIO = "extra_filter_guide_rio";
    public static final int FILTER_TYPE_NEWS = 0;
    public static final int FILTER_TYPE_SCHEDULE = 1;
    public static final int FILTER_TYPE_GUIDE_RIO = 2;
    private int mFilterType = FILTER_TYPE_NEWS;
    @InjectView(R.id.swipe_container)SwipeRefreshLayout mSwipe;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerView;
    private FilterAdapter mAdapter;
    /**
     * The same instance is handed to FilterAdapter, so it is cleared and refilled in place, never
     * replaced. Depending on mFilterType it holds Arrangements, Sport or GuideRioFilter objects.
     */
    List<Object> mListItems = new ArrayList<>();
    FilterPresenter mPresenter;
    @InjectView(R.id.textview_empty_list)TextView mEmptyView;
    @InjectView(R.id.progress_wheel)ProgressBar mProgress;
    @InjectView(R.id.checkbox)CheckBox checkBox;
    @InjectView(R.id.txtNameArrangent)TextView txtNameArrangent;
    @InjectView(R.id.relativeLayoutCheckBox)RelativeLayout relativeLayoutCheckBox;
    /**
     * checkeTypeFilter and checkListFilter take the category of the first entry as the category of
     * the whole list.
     */
    private  ArrayList<GuideRioFilter> listGuideRioFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // This must follow setContentView so the ids exist, and precede initUI, which uses the
        // bound fields.
        ButterKnife.inject(this);
        mFilterType = getIntent().getIntExtra(EXTRA_FILTER_TYPE, FILTER_TYPE_NEWS);
        // When the key is absent this stays null; the guide lookups in checkeTypeFilter and
        // checkListFilter check for that.
        listGuideRioFilter = (ArrayList<GuideRioFilter>) getIntent().getExtras().get(EXTRA_FILTER_GUIDE_RIO);
        // The activity serves as both view and context; FilterPresenterImpl casts the context to
        // Activity to run its callbacks on the UI thread.
        mPresenter = new FilterPresenterImpl(this,this);
        // initUI creates mAdapter, which initData's guide branch notifies directly, so this order
        // is required.
        initUI();
        initData();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onFinishFilter();
            handled = true;
        } else if(id == R.id.menu_save) {
            onFinishFilter();
            handled = super.onOptionsItemSelected(item);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
    @Override
    public void initUI() {
        super.initUI();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        // Tapping the label clears all filters of the current type (see onClick).
        txtNameArrangent.setOnClickListener(this);
        setupRecyclerView();
        setupProgress();
        setupEmptyView();
    }
    /**
     * The activity is passed as the row listener, so row taps reach onItemCheckedChanged.
     */
    private void setupRecyclerView() {
        // use a linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // Set FilterAdapter as the adapter for RecyclerView.
        mAdapter = new FilterAdapter(this,mListItems,this);
        recyclerView.setAdapter(mAdapter);
    }
    private void setupProgress()
    {
        int color = getResources().getColor(R.color.primary_dark);
        // LightingColorFilter multiplies each channel by the first colour and adds the second.
        // Multiplying by black zeroes the drawable's own colour, so the spinner is drawn in
        // primary_dark.
        mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, color));
    }

    /**
     * Shows the empty text only when there are no items, and always hides the progress.
     * hideProgress relies on this.
     */
    public void setupEmptyView() {
        int active = mListItems.isEmpty() ? View.VISIBLE : View.GONE;
        mEmptyView.setVisibility(active);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Swipe-to-refresh is turned off, so the list loads only once, here.
        mSwipe.setEnabled(false);
        switch (mFilterType)
        {
            // News has no "all" row: the checkbox row is hidden and checkeTypeFilter is not run.
            case FILTER_TYPE_NEWS:
                mPresenter.getListArrangement();
                relativeLayoutCheckBox.setVisibility(View.GONE);
                AnalyticsUtil.logScreen(this, R.string.screen_filter_news);

                break;
            // checkeTypeFilter reads stored filter counts, not the list, so it can run before the
            // asynchronous load returns.
            case FILTER_TYPE_SCHEDULE:
                mPresenter.getListSport();
                checkeTypeFilter();
                AnalyticsUtil.logScreen(this, R.string.screen_filter_sports_schedule);
                break;
            // The items come from the intent, so the list is filled synchronously. No presenter
            // callback follows, so setupEmptyView is called here to settle the empty text and
            // progress.
            case FILTER_TYPE_GUIDE_RIO:
                checkeTypeFilter();
                mListItems.clear();
                mListItems.addAll(listGuideRioFilter);
                mAdapter.notifyDataSetChanged();
                setupEmptyView();
                AnalyticsUtil.logScreen(this, R.string.screen_filter_neightborhood_guide);
                break;
        }
    }

    /**
     * For the guide list the caller learns of the change through an ActionEventFilterPlace posted
     * on the default EventBus. The other types return RESULT_OK instead. Both paths finish the
     * screen.
     */
    private void onFinishFilter() {
        if(mFilterType == FILTER_TYPE_GUIDE_RIO)
        {
            ActionEventFilterPlace actionEventFilterPlace = new ActionEventFilterPlace();
            actionEventFilterPlace.setFilter(true);
            EventBus.getDefault().post(actionEventFilterPlace);
            finish();

        }else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onListSportLoaded(ListSport listSport) {
        // Collections.sort uses the elements' natural ordering, so the sports appear in the order
        // their compareTo defines.
        Collections.sort(listSport);
        mListItems.clear();
        mListItems.addAll(listSport);
        // The empty view is not updated here; the presenter calls hideProgress right after, and
        // that recomputes it.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListSportError() {

    }

    @Override
    public void onListArrangementLoaded(List<Arrangements> listArrangement) {
        mListItems.clear();
        mListItems.addAll(listArrangement);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListArrangementError() {

    }

    /**
     * The spinner is shown only while the list is empty, so a reload over existing rows keeps them
     * visible. pType is not used.
     */
    @Override
    public void showProgress(BaseView.ProgressType pType) {
        mEmptyView.setVisibility(View.GONE);
        int active = mListItems.isEmpty() ? View.VISIBLE : View.GONE;
        mProgress.setVisibility(active);
    }

    @Override
    public void hideProgress() {
        setupEmptyView();
    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onAuthError() {

    }

    /**
     * obj is the raw item of the tapped row, and its class matches mFilterType. After this
     * returns, the adapter redraws the tapped row.
     */
    @Override
    public void onItemCheckedChanged(Object obj) {
        switch (mFilterType)
        {
            case FILTER_TYPE_NEWS:
                Arrangements arrangements = (Arrangements) obj;
                Filter filter = arrangements.getFilter("news");
                // Tapping a news item that is already active changes nothing. Only an inactive one
                // goes on to updateArrangementFilter.
                if(!filter.isActive())
                    updateArrangementFilter(arrangements);
                break;
            case FILTER_TYPE_SCHEDULE:
                updateScheduleFilter((Sport) obj);
                // Refreshes the "all" checkbox, because the number of active filters may have
                // changed.
                checkeTypeFilter();
                break;
            case FILTER_TYPE_GUIDE_RIO:
                updateGuideRio((GuideRioFilter) obj);
                checkeTypeFilter();
                break;

        }

    }

    /**
     * Ticks the "all" checkbox exactly when no filter of the category is active. For example, two
     * active schedule filters give a count of 2, so the box is unticked; after both are toggled
     * off the count is 0, so it is ticked. For the guide type with a null or empty list the count
     * stays 0, so the box is ticked.
     */
    private void checkeTypeFilter() {

        long filterActive = 0;
        String txtList = "";

        switch (mFilterType)
        {
            case FILTER_TYPE_NEWS:
                txtList =   getString(R.string.news_all_sport);
                filterActive = Filter.countFilterActive("news");
                break;
            case FILTER_TYPE_SCHEDULE:
                txtList  =  getString(R.string.news_all_sport);
                filterActive = Filter.countFilterActive("schedule");
                break;
            case FILTER_TYPE_GUIDE_RIO:
                txtList =   getString(R.string.all_neighborhood);
                if (listGuideRioFilter != null && !listGuideRioFilter.isEmpty())
                {
                    GuideRioFilter guideRioFilter = listGuideRioFilter.get(0);
                    filterActive = Filter.countFilterActive(guideRioFilter.getTypeCategory());
                }

                break;
        }

        if(filterActive != 0)
            checkBox.setChecked(false);
        else
            checkBox.setChecked(true);

        txtNameArrangent.setText(txtList);
    }

    /**
     * Flips the stored news filter, then deactivates and saves every news filter. Only after that
     * is the tapped filter saved, so its toggled state is written last. Together with the check in
     * onItemCheckedChanged, this makes news a single choice.
     */
    public void updateArrangementFilter(Arrangements arrangement)
    {
        Filter filter =  arrangement.getFilter("news");
        if(filter == null) {

            // Long.parseLong throws NumberFormatException if idModality is not a decimal number.
            filter = new Filter("news",Long.parseLong(arrangement.getIdModality()),arrangement.getName(),false);
        }
        else{
            filter.setActive(!filter.isActive());

        }
        ListFilter listFilter = Filter.getListFilter("news");
        setListFilterDisable(listFilter);
        mAdapter.notifyDataSetChanged();
        filter.save();

    }

    /**
     * Unlike news, other schedule filters are left untouched, so several sports can be active at
     * once. A sport without a stored filter gets a new one, created inactive.
     */
    public void updateScheduleFilter(Sport sport)
    {
        Filter filter =  sport.getFilter("schedule");
        if(filter == null) {
            filter = new Filter("schedule",sport.getId(),false);
        }
        else{
            filter.setActive(!filter.isActive());

        }
        filter.save();

    }
    /**
     * Uses the entry's own category as the filter category, so each guide category keeps a
     * separate set of filters.
     */
    public void updateGuideRio(GuideRioFilter guideRioFilter)
    {
        Filter filter =  guideRioFilter.getFilter(guideRioFilter.getTypeCategory());
        if(filter == null) {

            filter = new Filter(guideRioFilter.getTypeCategory(),guideRioFilter.getName(),false);
        }
        else{
            filter.setActive(!filter.isActive());

        }
        filter.save();

    }

    /**
     * After checkListFilter clears every filter of the type, the active count is 0. The box is
     * therefore ticked directly, without recounting.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case R.id.txtNameArrangent:
                checkListFilter();
                checkBox.setChecked(true);
                break;
        }

    }

    /**
     * For the guide type with no entries, listFilter stays null; setListFilterDisable accepts that
     * and only refreshes the rows.
     */
    private void checkListFilter() {
        ListFilter listFilter = null;
        switch (mFilterType)
        {
            case FILTER_TYPE_NEWS:
                listFilter =  Filter.getListFilter("news");
                break;
            case FILTER_TYPE_SCHEDULE:
                listFilter =  Filter.getListFilter("schedule");
                break;
            case FILTER_TYPE_GUIDE_RIO:
                if (listGuideRioFilter != null && !listGuideRioFilter.isEmpty())
                {
                    GuideRioFilter guideRioFilter = listGuideRioFilter.get(0);
                    listFilter = Filter.getListFilter(guideRioFilter.getTypeCategory());
                }
                break;
        }
        setListFilterDisable(listFilter);
    }

    /**
     * Sets every filter in the list inactive and saves them with one list.save. The adapter is
     * refreshed even for a null or empty list, so every row rebinds from stored state.
     */
    private void setListFilterDisable(ListFilter list) {
        if(list != null && !list.isEmpty())
        {
            for(Filter filter : list)
                filter.setActive(false);
            list.save();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Back goes through onFinishFilter, so it delivers the same event or result as the home
     * button.
     */
    @Override
    public void onBackPressed() {
        onFinishFilter();
    }
}
