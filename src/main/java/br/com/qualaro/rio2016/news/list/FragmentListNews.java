/*
 * Shows the latest news in a RecyclerView and drives a ListNewsPresenter, receiving its results
 * through the ListNewsView callbacks. onAttach stores the context, onCreateView binds the views,
 * and onActivityCreated then runs initUI before iniData, which creates the presenter and adapter
 * and makes the first request. Each request uses the first active news filter if there is one. A
 * successful result is copied into mListNewsAux and into a sorted mListNews that the adapter
 * displays. Tapping an item opens NewsDetailsActivity with the whole list and the tapped index,
 * the filter link opens FilterActivity, and updateListNews applies a chosen filter.
 */
package br.com.qualaro.rio2016.news.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseFragment;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.filterArrangement.FilterActivity;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.model.SponsorObject;
import br.com.qualaro.rio2016.news.detail.NewsDetailsActivity;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.filter.ListFilter;
import br.com.qualaro.rio2016.webservice.news.ListNewsResponse;
import br.com.qualaro.rio2016.webservice.news.News;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment Padrao para fazer a controle da interface ListNewsView
 *
 */
public class FragmentListNews extends BaseFragment implements ListNewsView,View.OnClickListener{
	/**
	 * Bundle keys: ARG_POSITION is the argument set by newInstance, and the two LAST_NEWS keys
	 * carry the list and index to the details screen.
	 */
	private static final String LIST_NEWS = "listNews";
	private static final String LAST_NEWS = "lastNews";
 	private static final String ARG_POSITION = "position";
 	private static final String LAST_NEWS_POSITION = "position";

	//Butter Knife for Inject components
	@InjectView(R.id.rv_list) RecyclerView recyView;
	@InjectView(R.id.empty_layout) View mEmptyView;
	@InjectView(R.id.progress_wheel) ProgressBar mProgress;
	@InjectView(R.id.linearTop) LinearLayout mLinearLayoutFilter;
	@InjectView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
	@InjectView(R.id.txtRedefinerSports) TextView mTxtRedefinerSports;
	@InjectView(R.id.txtNumberSport) TextView mTxtNumberSport;
	@InjectView(R.id.txtNameArrangent) TextView mTxtNameArrangent;
	
    EmptyLayout mEmptyLayout;
    
    //Private Objects :
    private Context context;
    private LinearLayoutManager llm; 
    private NewsAdapter mAdapter;
    /**
     * mListNews is the list handed to the adapter and reordered by sort; mListNewsAux keeps the
     * last successful response in the order received.
     */
    private ArrayList<News> mListNews = new ArrayList<News>();
    private ArrayList<News> mListNewsAux = new ArrayList<News>();
    private ListNewsPresenter mPresenter;
    
    
	//Metodos para ciclo de vida do fragment
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_list_new, container, false);
		// Must run before initUI, which reads the injected fields.
		ButterKnife.inject(this, mView);
		AnalyticsUtil.logScreen(getActivity(), R.string.screen_last_news);
		return mView;
	}

	public static Fragment newInstance(int position) {
		FragmentListNews f = new FragmentListNews();
	    Bundle args = new Bundle();
	    args.putInt(ARG_POSITION, position);
	    f.setArguments(args);
	    return f;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI sets the layout manager before iniData attaches the adapter and starts loading.
		initUI();
		iniData();
	}
	
	
	private void iniData(){
		mPresenter = new ListNewsPresenterImpl(getContext(), this);
		mTxtRedefinerSports.setOnClickListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.blue,R.color.yellow,R.color.green);
		// context was stored in onAttach, which runs before this lifecycle step.
		mAdapter = new NewsAdapter(context, mListNews, callBackAdapterNews);
		recyView.setAdapter(mAdapter); 
		
		// The first load passes true to request the progress indicator; a pull-to-refresh reload
		// passes false because the swipe spinner is already showing.
		getListNews(true);
		
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getListNews(false);
			}
		});
		
		//Filtro exibido apenas em portugues
		if(LanguageUtil.isPortuguese())
			mLinearLayoutFilter.setVisibility(View.VISIBLE);
		else{
			mLinearLayoutFilter.setVisibility(View.GONE);
		}
	}
	
	
	private void getListNews(boolean showProgress){
		// Only the first active news filter is used: its resource id is sent as a string and its
		// name goes to the label. With no active filter the presenter gets null and the label
		// shows the general text.
		ListFilter listFilter = Filter.getListActiveFilter("news");
		if(listFilter != null && !listFilter.isEmpty()){
			Filter mFilter = listFilter.get(0);
			mPresenter.listNews(showProgress, String.valueOf(mFilter.getResourceId()));
			setupFilter(mFilter.getResourceName());
		}else{
			mPresenter.listNews(showProgress, null);
			setupFilter(null);
		}
	}

	@Override
	public void initUI() {
		recyView.setLayoutManager(new LinearLayoutManager(context));
	    recyView.setHasFixedSize(true);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyView.setLayoutManager(llm);
        mTxtNumberSport.setVisibility(View.GONE);
        setupProgress();
	}
	

	private void setupProgress(){
		int color = getResources().getColor(R.color.primary_dark);
		int filterColor = Color.BLACK;
		// LightingColorFilter multiplies each colour by black, which is zero, and then adds
		// primary_dark, so the spinner is drawn in primary_dark whatever its own colours are.
		mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(filterColor,color));
	}
	
	
	/**
     * Setting up empty view layout.
     */
    public void setupEmptyView(boolean isError){
    	// The empty view is shown only when no news is loaded, so a failed reload keeps an
    	// existing list on screen.
    	mEmptyView.setVisibility(mListNews.isEmpty()?View.VISIBLE:View.GONE);
    	EmptyLayout.EmptyViewType mType = isError? EmptyLayout.EmptyViewType.NEWS : EmptyLayout.EmptyViewType.NEWS;
        mEmptyLayout = new EmptyLayout(getActivity(), mEmptyView,mType);
    }
    
    /** OnClickLisnter do Adapter **/
	
	private OnItemClickListener callBackAdapterNews = new OnItemClickListener() {
		
		@Override
		public void listener(Object object, int position) {
			News selectedNews = (News) object;
			// Finds the tapped item's index in mListNews by id; for example, with ids 5, 8, 9 and
			// 8 tapped, pos is 1. If no id matches, pos ends equal to the list size.
			int pos = 0;
			for(News mNews : mListNews){
				if(selectedNews.getId() == mNews.getId())
					break;
				pos++;
			}
		    final Bundle bundle = new Bundle();
		    bundle.putSerializable(LAST_NEWS, mListNews);
		    bundle.putInt(LAST_NEWS_POSITION, pos);
			final Intent intent = new Intent(context, NewsDetailsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
    
    
	@Override
	public void onListNewsSuccess(ListNewsResponse mListNewsResponse) {
		// A null or empty response changes nothing, not even the refresh spinner. Only the news
		// inside the first element are used.
		if(mListNewsResponse != null && !mListNewsResponse.isEmpty()){
			mSwipeRefreshLayout.setRefreshing(false);
			// The copy is refreshed first and mListNews is rebuilt from it and sorted in News's
			// natural order, so the copy keeps the response order for updateListNews to restore.
			mListNewsAux.clear();
			mListNewsAux.addAll(mListNewsResponse.get(0).getListNews());
			mListNews.clear();
			mListNews.addAll(mListNewsAux);
			Collections.sort(mListNews);
			mAdapter.updateList(mListNews);
			setupEmptyView(false);
		}
	}
	
	@Override
	public void onListNewsError(String error) {
		setupEmptyView(false);		
	}
	
    @Override
    public void onListSponsorsSuccess(SponsorObject mSponsorObject) {}

    @Override
    public void onSponsorsError(String error) {}


	@Override
	public void showProgress(BaseView.ProgressType progressType) {
		switch(progressType){
	    case PROGRESS_DIALOG:
	    	onLoadingStart();
	        break;
	    case PROGRESS_VIEW:
	    	mEmptyView.setVisibility(View.GONE);
	        // On a first load, with an empty list, the central progress bar shows; once news are
	        // listed, the swipe spinner is used instead and the list stays visible.
	        mProgress.setVisibility(mListNews.isEmpty()?View.VISIBLE:View.GONE);
	        mSwipeRefreshLayout.setRefreshing(mListNews.isEmpty()?false:true);
	        break;
		}
	}

	@Override
	public void hideProgress() {
		// Clears both indicators, whichever one showProgress turned on.
		onLoadingFinish();
        mProgress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onConnectionFailed() {
		 // Shows the empty view when nothing is loaded, stops both indicators and tells the user
		 // there is no connection.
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
        this.context = context;
    }

	@Override
	public void onClick(View mView) {
		switch(mView.getId()){
		  case R.id.txtRedefinerSports:
			  openFilter();
			  break;
		}
	}
	
	private void openFilter(){
        final Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra(FilterActivity.EXTRA_FILTER_TYPE, FilterActivity.FILTER_TYPE_NEWS);
        // Started through the activity, so the filter result goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, ListNewsActivity.REQUEST_FILTER_NEWS);
	}


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    public void updateListNews(List<Filter> listFilter){
    	String name = null;
    	// The list is cleared first in every branch.
    	mListNews.clear();
    	// With a filter, the emptied list is shown at once and a filtered load is requested with
    	// progress; its result arrives through onListNewsSuccess.
    	if(listFilter != null && !listFilter.isEmpty() && mAdapter != null){
    		Filter mFilter = listFilter.get(0);
    		name = mFilter.getResourceName();
    		mListNews.clear();
    		mAdapter.updateList(mListNews);
    		mPresenter.listNews(true, String.valueOf(mFilter.getResourceId()));
    	}else{
    		if(mListNews.isEmpty())
    		   mListNews.addAll(mListNewsAux);
    		Collections.sort(mListNews);
    		mAdapter.updateList(mListNews);
    	}
    	// The label shows the filter's name, or the general text when name is still null.
    	setupFilter(name);
    }
    
    
    private void setupFilter(String name){
    	if(name != null)
    		mTxtNameArrangent.setText(name);
    	else{
    		mTxtNameArrangent.setText(context.getResources().getString(R.string.geral));
    	}
    }
}
