/*
 * Hosts a two-tab pager, news and twitter, under the drawer and limits news to the active filter.
 * setupViewPager registers both fragments by tab position. When the filter screen returns OK,
 * onActivityResult reads the active news filters and passes them to the news fragment. loadData
 * keeps only the news whose id matches the first active filter.
 */
package br.com.qualaro.rio2016.news.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseTabbedDrawerActivity;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.filter.ListFilter;
import br.com.qualaro.rio2016.webservice.news.News;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListNewsActivity extends BaseTabbedDrawerActivity {

    /**
     * The request code the filter screen must be started with for its result to reach the news
     * tab.
     */
    public static final int REQUEST_FILTER_NEWS = 912;

    public static final int TAB_NEWS = 0;

    public static final int TAB_TWITTER = 1;

    private ListFilter mListFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpager);

        initData();
        initUI();
    }


    @Override
    public void initUI() {
        super.initUI();

        // Marks news as the current drawer item.
        setCurrentNavItem(R.id.nav_news);
    }

    @Override
    public void initData() {
        super.initData();
    }

    TabAdapter mTabAdapter;

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        super.setupViewPager(viewPager);

        mTabAdapter = new TabAdapter(getSupportFragmentManager());
        // Add order fixes tab positions: onActivityResult fetches the news fragment as
        // getFragment(TAB_NEWS).
        mTabAdapter.addFragment(FragmentListNews.newInstance(TAB_NEWS), getString(R.string.last_news));

        mTabAdapter.addFragment(FragmentTwitter.newInstance(TAB_TWITTER), getString(R.string.news_twitter));

        viewPager.setAdapter(mTabAdapter);
    }

    /**
     * Builds a new list and needs mListFilter set by a filter result. With a first filter id of 7
     * and news ids 3, 7, 7, the two news with id 7 are kept; with no active filter nothing is
     * kept.
     */
    public List<News> loadData(List<News> mListNews) {

        List<News> listFiltered = new ArrayList<News>();

        for (int h = 0; h < mListNews.size(); h++) {

            News news = mListNews.get(h);

            // only the first active filter is compared
            Iterator<Filter> iterator = mListFilter.iterator();
            if (iterator.hasNext()) {
                Filter filter = iterator.next();

                if (news.getId() != filter.getResourceId())
                    continue;
                listFiltered.add(news);
            }
        }
        return listFiltered;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other results, such as a cancel, leave the current filter and list as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILTER_NEWS:
                    mListFilter = Filter.getListActiveFilter("news");

                    FragmentListNews fragmentListNews = (FragmentListNews) mTabAdapter.getFragment(TAB_NEWS);
                    fragmentListNews.updateListNews(mListFilter);
                    break;
            }
        }
    }

}
