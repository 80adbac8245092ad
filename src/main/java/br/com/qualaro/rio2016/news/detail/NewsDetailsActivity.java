/*
 * Shows one news item picked by index from a list passed in the intent extras, with up to three
 * other items from that list as tappable links and a pager of native custom-template ads. onCreate
 * inflates and binds the views, calls initUI (action bar, main image, ad pager) and initData
 * (listeners, text color, ad request, start of ad loading), then reads the list and index and
 * fills the screen. Tapping a related item starts this activity again with the same list and the
 * new index, then finishes the current one. Ads load one template after another, and each ad that
 * arrives is added to mListAd and shown as a new pager page.
 */
package br.com.qualaro.rio2016.news.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.model.Image;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.Device;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.news.Breadcrumb;
import br.com.qualaro.rio2016.webservice.news.News;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.velletro.widget.aspectratio.ConstrainedImageView;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extras keys for the index and the news list; onCreate reads them and onClick writes them
     * when it relaunches this activity.
     */
    private static final String LAST_NEWS_POSITION = "position";
    private static final String LAST_NEWS = "lastNews";
    private static final String TAG = "NewsDetailsActivity";
    /**
     * The template ids requested by loadAds for indexes 0, 1 and 2, chosen in
     * getTemplateIdByIndex.
     */
    private static final String TEMPLATE_AD_1 = "10193893";
    private static final String TEMPLATE_AD_3 = "10194133";
    private static final String TEMPLATE_AD_4 = "10193773";

    /**
     * Number of templates in the load chain; loadAds asks for the next index only while index is
     * below 2.
     */
    private static final int mTemplateSize = 3;
    /**
     * Not bound by annotation; initUI looks it up by hand.
     */
    ConstrainedImageView mImageViewDetails;
    @InjectView(R.id.layout_viewpager) RelativeLayout mLayoutViewPager;
    @InjectView(R.id.txtBreadcrumbDetails) TextView mTxtBreadcrumbDetails;
    @InjectView(R.id.title) TextView mTxtTitle;
    @InjectView(R.id.txtSubTitle) TextView mTxtSubTitle;
    @InjectView(R.id.txtLastNews) TextView mTxtLastNews;
    @InjectView(R.id.detailsTxtLegend) TextView mTxtLegend;
    @InjectView(R.id.detailsTextAuthor) TextView mTxtAuthor;
    @InjectView(R.id.detailsTxtText) TextView mTextDetails;
    @InjectView(R.id.details_imageViewLastNewsOne) ConstrainedImageView imageViewLastNewsOne;
    @InjectView(R.id.details_imageViewLastNewsTwo) ConstrainedImageView imageViewLastNewsTwo;
    @InjectView(R.id.details_imageViewLastNewsThree) ConstrainedImageView imageViewLastNewsThree;
    @InjectView(R.id.detailsLinearOne) LinearLayout mLinearLayoutOne;
    @InjectView(R.id.detailsLinearTwo) LinearLayout mLinearLayoutTwo;
    @InjectView(R.id.detailsLinearThree) LinearLayout mLinearLayoutThree;
    @InjectView(R.id.txtDescriptionLastNewsOne) TextView txtDescriptionLastNewsOne;
    @InjectView(R.id.txtDescriptionLastNewsTwo) TextView txtDescriptionLastNewsTwo;
    @InjectView(R.id.txtDescriptionLastNewsThree) TextView txtDescriptionLastNewsThree;
    @InjectView(R.id.txtHrs) TextView txtHrs;

    // ViewPager
    @InjectView(R.id.viewpager) ViewPager mViewPager;
    @InjectView(R.id.indicator) CirclePageIndicator mCirclePageIndicator;

    PublisherAdRequest mAdRequest;
    /**
     * Ads in the order they finished loading; this list sets the AdAdapter's page count and the
     * content of each page.
     */
    List<NativeCustomTemplateAd> mListAd = new ArrayList<>();
    AdAdapter mPageAdapter;
    /**
     * The page the pager last made primary, recorded by setPrimaryItem.
     */
    int mCurrentPhotoPosition;

    private ArrayList<News> mListNews;
    private News newsDetails;
    private int color;
    private Random random;
    /**
     * Indexes into mListNews chosen for the related slots; slot one shows element 0, and onClick
     * reads the same element for that slot.
     */
    private ArrayList<Integer> mListNumberRandom;
    private int positionListNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_news);
        // Binding must come before initUI and initData, which use the bound pager, indicator and
        // layouts.
        ButterKnife.inject(this);
        initUI();
        // initData sets mListNews to an empty list, so the list from the extras must be assigned
        // after it, as below.
        initData();

        // getExtras returns null when the intent carries no extras, so the launcher must always
        // pass the list and the index.
        Bundle bundle = getIntent().getExtras();
        // The cast is unchecked; the value must be an ArrayList of News stored with
        // putSerializable, as onClick does.
        mListNews = (ArrayList<News>) bundle.get(LAST_NEWS);
        positionListNews = bundle.getInt(LAST_NEWS_POSITION);
        // An index outside the list makes mListNews.get throw inside setDetailsNews.
        setDetailsNews();
        AnalyticsUtil.logScreen(this, R.string.screen_detail_news);
    }

    @Override
    public void initData() {
        // This empty list only lasts until onCreate replaces it with the one from the extras.
        mListNews = new ArrayList<>();
        mListNumberRandom = new ArrayList<>();

        mLinearLayoutOne.setOnClickListener(this);
        mLinearLayoutTwo.setOnClickListener(this);
        mLinearLayoutThree.setOnClickListener(this);

        color = ContextCompat.getColor(this, R.color.gray_text);

        String android_id = Device.getDeviceToken(this);
        // The device token is MD5-hashed and upper-cased to form the id registered as a test
        // device below.
        String deviceId = Utilities.md5(android_id).toUpperCase();

        PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
        // Only a debuggable build asks for test ads on its own device; a released one gets real ads.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            adRequestBuilder.addTestDevice(deviceId);
        // The request is built once and reused by every loadAds call in the chain, so it must
        // exist before the first load.
        mAdRequest = adRequestBuilder.build();

        //Load Ad
        loadAds(0);
    }

    /**
     * Fills the whole screen from the item at positionListNews. The related slots come last,
     * because randomLastNews must first choose their indexes.
     */
    public void setDetailsNews() {
        newsDetails = mListNews.get(positionListNews);
        // The breadcrumb is shown only when its first entry has a non-empty style. That style
        // string is what gets displayed, and a null style would throw here.
        if (newsDetails.getBreadcrumb() != null && !newsDetails.getBreadcrumb().isEmpty() &&
                (!(newsDetails.getBreadcrumb().get(0).getStyle().equals("")))) {
            mTxtBreadcrumbDetails.setVisibility(View.VISIBLE);
            String breadcrumbStyle = newsDetails.getBreadcrumb().get(0).getStyle();
            mTxtBreadcrumbDetails.setText(breadcrumbStyle);
        }
        mTxtTitle.setText(newsDetails.getTitle());
        getSupportActionBar().setTitle(newsDetails.getTitle());
        // The elapsed time is set only when the news also has non-empty text.
        if (newsDetails.getElapsedTime() != null && newsDetails.getText() != null && !newsDetails.getText().equals("")) {
            txtHrs.setText(newsDetails.getElapsedTime());
        }
        mTxtSubTitle.setText(newsDetails.getSubTitle());
        List<Image> mListImage = newsDetails.getImagens();

        setImage(mListImage);

        if (newsDetails.getAuthors() != null && !newsDetails.getAuthors().isEmpty()) {
            mTxtAuthor.setText(newsDetails.getAuthors().get(0));
        } else {
            mTxtAuthor.setVisibility(View.GONE);
        }

        mTextDetails.setText(newsDetails.getText());

        randomLastNews();

        // With n picks, slots beyond n are hidden; with no picks the related-news heading is
        // hidden too. For example, a two-item list opened at index 0 can pick only index 1, so
        // slots two and three are hidden.
        if (mListNumberRandom.size() > 0) {
            setLastNews(imageViewLastNewsOne, txtDescriptionLastNewsOne, mListNews.get(mListNumberRandom.get(0)));
        } else {
            mTxtLastNews.setVisibility(View.GONE);
            mLinearLayoutOne.setVisibility(View.GONE);
        }

        if (mListNumberRandom.size() > 1) {
            setLastNews(imageViewLastNewsTwo, txtDescriptionLastNewsTwo, mListNews.get(mListNumberRandom.get(1)));
        } else {
            mLinearLayoutTwo.setVisibility(View.GONE);
        }

        if (mListNumberRandom.size() > 2) {
            setLastNews(imageViewLastNewsThree, txtDescriptionLastNewsThree, mListNews.get(mListNumberRandom.get(2)));
        } else {
            mLinearLayoutThree.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the item's first image, with the placeholder drawable shown while loading and on
     * error. The caption is HTML: the title, then the elapsed time in smaller text using the color
     * read in initData.
     */
    private void setLastNews(ConstrainedImageView imageView, TextView textView, News news) {
        List<Image> mListImage = news.getImagens();
        if (mListImage != null && !mListImage.isEmpty()) {
            Image image = mListImage.get(0);
            Picasso.with(this).load(image.getUrl()).placeholder(R.drawable.placeholder_news).error(R.drawable.placeholder_news).into(imageView);
        }
        String text = news.getTitle() + " <font color='" + color + "'><small>" + news.getElapsedTime() + "</small></font>";
        textView.setText(Html.fromHtml(text));
    }

    @Override
    public void initUI() {
        super.initUI();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        mImageViewDetails = (ConstrainedImageView) findViewById(R.id.detailsImageView);

        // Setup ads
        initAds();
    }

    /**
     * The adapter starts with zero pages and grows as loadAds appends ads and notifies it.
     */
    public void initAds() {
        // Create the adapter for the ads
        mPageAdapter = new AdAdapter(this);
        mViewPager.setAdapter(mPageAdapter);
        mCirclePageIndicator.setViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen. Share passes an empty first argument and the news URL, so it
        // depends on setDetailsNews having set newsDetails.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_share) {
            shareIntent("", newsDetails.getUrl());
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws up to 15 random indexes from 0 to listSize and keeps each one that is new and not the
     * current item, stopping at three. For example, with 20 news opened at index 4, the draws come
     * from 0 to 10 and might keep 7, 2 and 9. With a single-item list, listSize is 0, every draw
     * is 0, which is the current item, and nothing is kept. Fewer than three may be kept even when
     * more candidates exist. The return value is always 0, and the caller ignores it.
     */
    private int randomLastNews() {
        if (random == null) {
            random = new Random();
        }

        mListNumberRandom.clear();

        // Pick only among the first 11 news (indices 0..10)
        int listSize = mListNews.size() - 1;
        if (listSize > 10) {
            listSize = 10;
        }

        for (int x = 0; x < 15; x++) {
            int rand = random.nextInt(listSize + 1);
            if (!mListNumberRandom.contains(rand) && rand != positionListNews) {
                mListNumberRandom.add(rand);
            }
            if (mListNumberRandom.size() == 3) {
                break;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only the three slot layouts have this listener, so the 0 default is never used by them.
        // A hidden slot cannot be tapped, so its element of mListNumberRandom is never read.
        int position = 0;
        switch (v.getId()) {
            case R.id.detailsLinearOne:
                position = mListNumberRandom.get(0);
                break;
            case R.id.detailsLinearTwo:
                position = mListNumberRandom.get(1);
                break;
            case R.id.detailsLinearThree:
                position = mListNumberRandom.get(2);
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(LAST_NEWS, mListNews);
        bundle.putInt(LAST_NEWS_POSITION, position);
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        intent.putExtras(bundle);
        // The new instance gets the same list and the tapped index; finishing this one leaves a
        // single details screen on the back stack.
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // menu_share supplies the item with id menu_share handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Uses only the first image and only if it has a URL. The caption is built as HTML from
     * legend, author and source: legend "L", author "A" and source "F" give "L(Foto: <font><b>A /
     * F</b></font>)", and without a source it is "L(Foto: <font><b>A</b></font>)". The caption
     * appears only when the legend is non-empty.
     */
    private void setImage(List<Image> mListImage) {
        if (mListImage != null && !mListImage.isEmpty()) {
            if (mListImage.get(0).getUrl() != null) {
                Image image = mListImage.get(0);
                mImageViewDetails.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load(image.getUrl())
                        .into(mImageViewDetails);
                if (image != null && image.getLegend() != null && !image.getLegend().equals("")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(image.getLegend());
                    if (image.getAuthor() != null && !image.getAuthor().equals("")) {
                        stringBuilder.append("(Foto: <font><b>" + image.getAuthor());
                        if (image.getFont() != null && !image.getFont().equals("")) {
                            if (!stringBuilder.toString().equals("")) {
                                stringBuilder.append(" / ");
                                stringBuilder.append(image.getFont() + "</b></font>)");
                            } else {
                                stringBuilder.append("(Foto: <font><b>" + image.getFont() + "</b></font>)");
                            }
                        } else {
                            stringBuilder.append("</b></font>)");
                        }
                    }
                    mTxtLegend.setVisibility(View.VISIBLE);
                    mTxtLegend.setText(Html.fromHtml(stringBuilder.toString()));
                }
            }
        }
    }

    /**
     * Requests one ad for the template at this index. On success the ad is appended, the pager is
     * refreshed and the next index is requested, so 0 leads to 1 and then 2, where the chain
     * stops. A failure is only logged, so the chain ends there; a failure at index 0 leaves the
     * pager with no pages.
     */
    private void loadAds(final int index) {

        String forCustomTemplate = getTemplateIdByIndex(index);

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.banner_ad_unit_id)).forCustomTemplateAd(forCustomTemplate, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
            @Override
            public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                // "Titulo", "Body" and "Foto" are the template's asset names; the adapter reads
                // "Titulo" and "Foto" by the same names.
                Log.d(TAG, "onCustomTemplateAdLoaded : " + "\nTitle " + ad.getText("Titulo") + "\nBody " + ad.getText("Body") + "\nImage " + ad.getImage("Foto"));

                mListAd.add(ad);

                // Normally the adapter already exists, because initUI creates it before initData
                // starts the loads.
                if (mPageAdapter != null) {
                    mPageAdapter.notifyDataSetChanged();
                }

                if (index < mTemplateSize - 1) {
                    loadAds(index + 1);
                }
            }
        }, null).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad");
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(mAdRequest);
    }

    /**
     * Any index other than 1 or 2 falls back to the first template.
     */
    public String getTemplateIdByIndex(int index) {
        String templateId;

        switch (index) {
            case 0:
                templateId = TEMPLATE_AD_1;
                break;
            case 1:
                templateId = TEMPLATE_AD_3;
                break;
            case 2:
                templateId = TEMPLATE_AD_4;
                break;
            default:
                templateId = TEMPLATE_AD_1;
                break;
        }
        return templateId;
    }

    /**
     * Pager adapter whose pages are the loaded ads in mListAd, one page per ad.
     */
    public class AdAdapter extends PagerAdapter {

        private Context mContext;

        public AdAdapter(Context context) {
            mContext = context;
        }

        /**
         * Inflates a page and fills it with the ad's "Titulo" text and "Foto" image. The ad must
         * have a "Foto" image, or the getDrawable call throws. Tapping the page reports a click on
         * the "Foto" asset to the ad object.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View adView = inflater.inflate(R.layout.content_ad, null);

            RelativeLayout contentView = (RelativeLayout) adView.findViewById(R.id.content_layout);
            ImageView imageView = (ImageView) adView.findViewById(R.id.imageview_ad);
            TextView textView = (TextView) adView.findViewById(R.id.textview_ad);

            textView.setText(mListAd.get(position).getText("Titulo"));
            imageView.setImageDrawable(mListAd.get(position).getImage("Foto").getDrawable());

            contentView.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void onClick(View view) {
                    mListAd.get(position).performClick("Foto");
                }
            });

            ((ViewPager) container).addView(adView, 0);

            return adView;
        }

        @Override
        public int getCount() {
            return mListAd.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object view) {
            ((ViewPager) container).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrentPhotoPosition = position;
        }
    }

}
