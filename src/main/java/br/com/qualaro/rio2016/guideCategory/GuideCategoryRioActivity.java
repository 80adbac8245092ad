/*
 * Screen that lists the guide categories in a two-column grid and opens the event list for the one
 * tapped. onCreate sets the layout and binds views before initUI and initData, because both use
 * mRecyclerView. initUI sets up the grid's layout and spacing, and initData attaches the adapter.
 * A tap travels from the adapter to the listener field, which puts the chosen category into the
 * intent extras and starts ListEventActivity.
 */
package br.com.qualaro.rio2016.guideCategory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.listEvent.ListEventActivity;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.ItemOffsetDecoration;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class GuideCategoryRioActivity extends BaseDrawerActivity implements View.OnClickListener {
    private static final String TAG = GuideCategoryRioActivity.class.getSimpleName();

    /**
     * Extra key under which the tapped GuideCategory is put, as a Serializable, into the intent
     * for ListEventActivity.
     */
    public static final String CATEGORY = "category";


    AdapterGuideCategory adapter;
    @InjectView(R.id.rv_list)
    RecyclerView mRecyclerView;


    public OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void listener(Object obj, int position) {
            // The cast relies on AdapterGuideCategory, which always passes a GuideCategory
            // constant as obj.
            GuideCategory mGuideCategory = (GuideCategory) obj;
            Bundle bundle = new Bundle();
            bundle.putSerializable(CATEGORY, mGuideCategory);
            Intent intent = new Intent(GuideCategoryRioActivity.this, ListEventActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_category);
        ButterKnife.inject(this);
        AnalyticsUtil.logScreen(this,R.string.screen_guide_rio);
        initUI();
        initData();

    }

    @Override
    public void initUI() {
        super.initUI();
        setCurrentNavItem(R.id.nav_guide_rio);
        hideKeyboard();


        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Tells the RecyclerView that changes to its items do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        mRecyclerView.addItemDecoration(itemDecoration);


    }

    @Override
    public void initData() {

        // The listener field is set when the activity is constructed, so the adapter never gets
        // null here.
        adapter = new AdapterGuideCategory(this, listener);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
            default:
                break;
        }
    }
}
