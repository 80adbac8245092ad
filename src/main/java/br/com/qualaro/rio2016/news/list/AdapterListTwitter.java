/*
 * Displays one list that mixes tweets and sponsor headers. The count, view type, item and enabled
 * state of every row are all read from listTwitter, while the timeline is only handed to the
 * superclass. getView picks a branch from getItemViewType, where any Sponsor is a header and
 * anything else is an item. Recycled rows are told apart by whether they contain sponsorImageView,
 * so a tweet view is not rebound as a sponsor row or the reverse. Only tweet rows are enabled, and
 * getItem yields null for sponsor rows.
 */
package br.com.qualaro.rio2016.news.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.model.Sponsor;
import br.com.qualaro.rio2016.model.SponsorLogo;

import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.BaseTweetView;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import java.util.List;

/** Adapter para exibir na lista os tweets e os patrocinadores.
 * Estende TweetTimelineListAdapter e sobrescreve getView() para exibir tweets nativos do twitter
 * ou o cabecalho do patrocinador, de acordo com o tipo do item.
 */
public class AdapterListTwitter extends TweetTimelineListAdapter{

	/**
	 * View type codes returned by getItemViewType and switched on in getView.
	 */
	private static final int HEADER = 0;
    private static final int ITEM = 1;
    private List<Object> listTwitter;
    private Context context;
    private int mBackground;
    /**
     * Reusable holder for the theme lookup done in the constructor.
     */
    private final TypedValue mTypedValue = new TypedValue();
    

	public AdapterListTwitter(Context context,Timeline<Tweet> timeline, List<Object> listTwitter) {
		super(context,timeline);
		this.context = context;
		this.listTwitter = listTwitter;
        // Resolves the theme's selectableItemBackground once; the resulting resource id is applied
        // to every tweet row so it shows touch feedback.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
	}


@Override
public View getView(int position, View convertView, ViewGroup parent) {
	MyViewHeader mHeader;
	BaseTweetView mBaseView;
	
	Object mObject = listTwitter.get(position);
    int itemViewType = getItemViewType(position);

    switch (itemViewType){
        case ITEM:
            if (!(mObject instanceof Tweet))
                break;
            // A view de patrocinador nao pode ser reaproveitada para um tweet
            if (convertView == null || convertView.findViewById(R.id.sponsorImageView) != null) {
                // A new tweet view is stored as its own tag, so when the row is reused the tag
                // read in the else branch gives back this same view to rebind.
                mBaseView = new CompactTweetView(context, (Tweet) mObject);
                convertView = mBaseView;
                convertView.setTag(mBaseView);
            } else {
                mBaseView = (BaseTweetView) convertView.getTag();
            }
            mBaseView.setTweet((Tweet) mObject);
            convertView.setBackgroundResource(mBackground);
            break;
        case HEADER:
            Sponsor mSponsor = (Sponsor) mObject;
            SponsorLogo mSponsorLogo = mSponsor.getLogo();
            if (convertView == null || convertView.findViewById(R.id.sponsorImageView) == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.adapter_twitter_sponsor, parent, false);
                // The holder looks up the sponsor row's views once and is kept as the row's tag,
                // so reuse skips the lookups.
                mHeader = new MyViewHeader(convertView);
                convertView.setTag(mHeader);
            } else {
                mHeader = (MyViewHeader) convertView.getTag();
                // Cancels any logo load still pending for this recycled ImageView, so a previous
                // sponsor's image cannot arrive after the row has been rebound.
                Picasso.with(context).cancelRequest(mHeader.mImageView);
            }
            mHeader.mLinerSponsor.setVisibility(View.VISIBLE);
            // Without a bigger logo the ImageView is cleared, so a recycled row shows no other
            // sponsor's logo.
            if (mSponsorLogo != null && mSponsorLogo.getBigger() != null)
                Picasso.with(context).load(mSponsorLogo.getBigger().getUrl()).into(mHeader.mImageView);
            else
                mHeader.mImageView.setImageDrawable(null);
            break;
    }

    return convertView;
    }

	@Override
	public int getCount() {
		// The row count comes from listTwitter, not from the timeline, so every position indexes
		// into listTwitter.
		return this.listTwitter.size();
	}
	

	@Override
	public int getItemViewType(int position) {
		// Any Sponsor is a header; every other object, not only a Tweet, counts as an item.
		return isPositionHeader(position) ? HEADER : ITEM;
	}

	
	private boolean isPositionHeader(int position){
		Object mObject = listTwitter.get(position);
		return mObject instanceof Sponsor;
	}
	
	private boolean isPositionItem(int position){
		Object mObject = listTwitter.get(position);
		return mObject instanceof Tweet;
	}


@Override
public boolean isEnabled(int position) {
    // Sponsor headers are disabled, so only tweet rows respond to clicks.
    return isPositionItem(position);
}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Tweet getItem(int position) {
		// Returns the tweet at position, or null when that position holds a sponsor.
		Object mObject = listTwitter.get(position);
		if(mObject instanceof Tweet)
			mObject = (Tweet) mObject;
		else
			mObject = null;
		return (Tweet) mObject;
	}

	
	/**
	 * Holds a sponsor row's logo view and its container, found once when the row is inflated.
	 */
	public class MyViewHeader{
		public ImageView mImageView;
	    public LinearLayout mLinerSponsor;
		
		public MyViewHeader(View itemView){
			mImageView = (ImageView) itemView.findViewById(R.id.sponsorImageView);
			mLinerSponsor = (LinearLayout) itemView.findViewById(R.id.linearSponsor);
			mLinerSponsor.setEnabled(false);
			mLinerSponsor.setClickable(false);
		}
	}
}
