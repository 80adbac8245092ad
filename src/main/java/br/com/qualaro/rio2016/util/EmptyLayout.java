/*
 * Fills a placeholder view, shown when a screen has no content, with a title, subtitle and icon
 * chosen by an EmptyViewType. The constructor looks up the three child views and then applies the
 * type once; nothing changes afterwards. Some types also recolor the texts or hide the subtitle,
 * and the rest keep whatever the layout itself defines.
 */
package br.com.qualaro.rio2016.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

public class EmptyLayout {

    /**
     * Used only to resolve color resources; when null, recoloring is skipped.
     */
    Context mContext;

    /**
     * Must contain children with ids icon, text1 and text2, otherwise the lookups return null and
     * the later setters throw.
     */
    View mEmptyView;

    ImageView mImageIcon;

    TextView mTextViewSubtitle;
    TextView mTextViewTitle;

    /**
     * Each constant selects one fixed combination of strings, icon and styling in setEmptyView.
     */
    public enum EmptyViewType {
        NO_CONNECTION,
        SCHEDULE,
        SCHEDULE_NO_CONNECTION,
        MEDAL,
        MEDAL_NO_CONNECTION,
        NEWS,
        GUIDE_EVENT,
        GUIDE_PLACE,
        GUIDE_SPORT,
        GUIDE_NO_RESULTS,
        PLACE,
        COUNTRY,
        FAVORITE,
        TWITTER,
    }

    /**
     * All view fields are assigned before setEmptyView runs, since it depends on them; a null type
     * makes the switch throw NullPointerException.
     */
    public EmptyLayout(Context context, View emptyView, EmptyViewType emptyViewType) {
        mContext = context;
        mEmptyView = emptyView;

        mImageIcon = (ImageView) mEmptyView.findViewById(R.id.icon);
        mTextViewTitle = (TextView) mEmptyView.findViewById(R.id.text1);
        mTextViewSubtitle = (TextView) mEmptyView.findViewById(R.id.text2);
        setEmptyView(emptyViewType);
    }

    /**
     * Sets texts, colors and icon of the empty view for the given type.
     *
     * @param emptyViewType
     */
    private void setEmptyView(EmptyViewType emptyViewType) {

        // Every case sets both texts and the icon, and each block ends in break, so no case falls
        // through into another.
        switch (emptyViewType) {
            case NO_CONNECTION: {
                setEmptyText(R.string.empty_title_no_connection,
                        R.string.empty_subtitle_generic);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            // Schedule and medal variants set the title to white and the subtitle to white_50; all
            // other types leave text colors untouched.
            case SCHEDULE: {
                setEmptyText(R.string.empty_title_schedule,
                        R.string.empty_subtitle_generic);
                setEmptyTextColor(R.color.white, R.color.white_50);
                mImageIcon.setImageResource(R.drawable.ic_menu_torch);
            }
            break;
            case SCHEDULE_NO_CONNECTION: {
                setEmptyText(R.string.empty_title_schedule_no_connection,
                        R.string.empty_subtitle_generic);
                setEmptyTextColor(R.color.white, R.color.white_50);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            case MEDAL: {
                setEmptyText(R.string.empty_title_medal,
                        R.string.empty_subtitle_generic);
                setEmptyTextColor(R.color.white, R.color.white_50);
                mImageIcon.setImageResource(R.drawable.ic_menu_torch);
            }
            break;
            // Reuses the generic no-connection title, whereas SCHEDULE_NO_CONNECTION has its own
            // title string.
            case MEDAL_NO_CONNECTION: {
                setEmptyText(R.string.empty_title_no_connection,
                        R.string.empty_subtitle_generic);
                setEmptyTextColor(R.color.white, R.color.white_50);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            // News and the guide types keep the layout's colors and show the Wi-Fi error icon.
            case NEWS: {
                setEmptyText(R.string.empty_title_news,
                        R.string.empty_subtitle_generic);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            case GUIDE_EVENT: {
                setEmptyText(R.string.empty_title_guide_event,
                        R.string.empty_subtitle_generic);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            case GUIDE_PLACE: {
                setEmptyText(R.string.empty_title_guide_place,
                        R.string.empty_subtitle_generic);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            case GUIDE_SPORT: {
                setEmptyText(R.string.empty_title_guide_sport,
                        R.string.empty_subtitle_generic);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            // The only type with its own subtitle string and the no-results icon.
            case GUIDE_NO_RESULTS: {
                setEmptyText(R.string.empty_title_search,
                        R.string.empty_subtitle_search);
                mImageIcon.setImageResource(R.drawable.ic_no_results);
            }
            break;
            // The subtitle text is still set but hidden with GONE, so it takes no space in the
            // layout.
            case PLACE: {
                setEmptyText(R.string.empty_title_place,
                        R.string.empty_subtitle_generic);
                mTextViewSubtitle.setVisibility(View.GONE);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            case COUNTRY: {
                setEmptyText(R.string.empty_title_country,
                        R.string.empty_subtitle_generic);
                mTextViewSubtitle.setVisibility(View.GONE);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            case FAVORITE: {
                setEmptyText(R.string.empty_title_favorites,
                        R.string.empty_subtitle_generic);
                mTextViewSubtitle.setVisibility(View.GONE);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
            case TWITTER: {
                setEmptyText(R.string.empty_title_twitter,
                        R.string.empty_subtitle_generic);
                mTextViewSubtitle.setVisibility(View.GONE);
                mImageIcon.setImageResource(R.drawable.ic_wifi_error);
            }
            break;
        }
    }

    /**
     * Both arguments are string resource ids passed straight to setText.
     */
    private void setEmptyText(int title, int subtitle) {
        mTextViewTitle.setText(title);
        mTextViewSubtitle.setText(subtitle);
    }

    private void setEmptyTextColor(int resTitleColor, int resSubtitleColor) {

        // Without a context the layout's default colors remain.
        if (mContext != null) {
            mTextViewTitle.setTextColor(mContext.getResources().getColor(resTitleColor));
            mTextViewSubtitle.setTextColor(mContext.getResources().getColor(resSubtitleColor));
        }
    }

}
