/*
 * Shows Favorite entries in a RecyclerView in one of two modes chosen by updateList: saved
 * favorites, or suggestions preceded by a header row. updateList copies the given entries into the
 * adapter's own list, sorts them and redraws everything. getItemCount, getItemViewType and
 * onBindViewHolder all shift positions by one when the header is present. Each content row reports
 * taps to the OnItemClickListener, with favorite-button taps routed by mode.
 */
package br.com.qualaro.rio2016.favorite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;

import com.squareup.picasso.Picasso;

import java.util.Collections;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER  = 1;
    private static final int VIEW_TYPE_CONTENT = 0;

    OnItemClickListener     mListener;
    private final Context mContext;
    private       ListFavorite mListFavorite;
    /**
     * When true, position 0 is the header and list index equals adapter position minus one; only
     * updateList sets it.
     */
    boolean mIsSuggestion = false;

    public FavoriteAdapter(Context mContext, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mListener = listener;

        mListFavorite = new ListFavorite();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_suggested_favorite, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_event_rio, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header row is skipped because its holder has nothing to bind. Example: in suggestion
        // mode position 3 reads list index 2, in favorites mode index 3.
        if (!mIsSuggestion || position != 0) {
            int contentPosition = mIsSuggestion ? position - 1 : position;
            final Favorite favorite = mListFavorite.get(contentPosition);
            ((ItemViewHolder)holder).bindItem(position, favorite);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_CONTENT;

        if (mIsSuggestion && position == 0)
            viewType = VIEW_TYPE_HEADER;

        return viewType;
    }

    @Override
    public int getItemCount() {
        // Example: three suggestions give a count of 4, the extra row being the header.
        return mListFavorite.size() + (mIsSuggestion ? 1 : 0);
    }

    /**
     * Collections.sort needs Favorite to be Comparable; notifyDataSetChanged rebinds every row so
     * the header shift and button state follow the new mode.
     */
    public void updateList(ListFavorite listFavorite, boolean isSuggestion){
        mIsSuggestion = isSuggestion;
        mListFavorite.clear();
        mListFavorite.addAll(listFavorite);

        Collections.sort(mListFavorite);

        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(itemView), so itemView is already set when these
         * lookups run.
         */
        TextView  mTextViewTitle     = (TextView) itemView.findViewById(R.id.txtTitleEvent);
        TextView  mTextViewSubTitle  = (TextView) itemView.findViewById(R.id.txtPlaceEvent);
        ImageView   mImageViewPhoto      = (ImageView) itemView.findViewById(R.id.imageViewEvent);
        ImageView   mImageViewIcon       = (ImageView) itemView.findViewById(R.id.imageViewIcon);
        ImageView   mImageViewFavorite   = (ImageView) itemView.findViewById(R.id.imageButtonFavorite);
        LinearLayout mLayoutItem         = (LinearLayout) itemView.findViewById(R.id.linearSponsor);

        Favorite mFavorite;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * position is the adapter position, header included, captured by both click listeners; in
         * suggestion mode the first favorite is reported as 1, not 0.
         */
        public void bindItem(final int position, Favorite favorite) {

            this.mFavorite = favorite;

            //Texts
            mTextViewTitle.setText(mFavorite.getTitle());
            mTextViewSubTitle.setText((mFavorite.getDistrict() != null && !mFavorite.getDistrict().isEmpty()) ? mFavorite.getDistrict() : "");

            //Favorite
            this.mImageViewFavorite.setSelected(!mIsSuggestion);

            //Background
            mLayoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            //Foto
            String url = mFavorite.getImageUrl();

            Log.d("ID", "    favorite.getCategoryId()   "  + favorite.getCategoryId()  );

            // categoryId must be a decimal integer string or Integer.parseInt throws
            // NumberFormatException; an id outside 0 to 7 gives a null category.
            GuideCategory category = GuideCategory.getGuideCategoryById(Integer.parseInt(favorite.getCategoryId()));

            //Icone
            mImageViewIcon.setVisibility(View.VISIBLE);
            if (category != null){
                this.mImageViewIcon.setImageResource(category.icon);
            } else {
                this.mImageViewIcon.setImageResource(R.drawable.ic_menu_torch);
            }
            this.mImageViewIcon.setColorFilter(mContext.getResources().getColor(R.color.black_50), PorterDuff.Mode.MULTIPLY);

            // Only known categories other than CINE switch to CENTER_CROP; CINE and unknown
            // categories keep the scale type the view already has.
            if (category != null && category != GuideCategory.CINE)
                mImageViewPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A non-empty URL wins; without one, a known category loads its language-specific
            // placeholder, and an unknown category loads nothing here.
            if (url != null && !url.isEmpty())
                Picasso.with(mContext)
                        .load(url)
                        .into(mImageViewPhoto);
            else if (category != null)
                Picasso.with(mContext)
                    .load(category.placeHolderThumb())
                    .into(mImageViewPhoto);

            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, mFavorite);
                }
            });

            this.mImageViewFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        // The button was marked selected as !mIsSuggestion, so an unselected
                        // button in suggestion mode asks to favorite and a selected one asks to
                        // unfavorite.
                        if (mIsSuggestion) {
                            mListener.favorite(position, mFavorite);
                        } else {
                            mListener.unfavorite(position, mFavorite);
                        }
                    }
                }
            });
        }
    }

    /**
     * Nothing in this adapter fills these text views, so the header shows what its layout
     * provides.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mTextViewTitle     = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView mTextViewSubTitle  = (TextView) itemView.findViewById(R.id.txtSubtitle);

        public HeaderViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Favorite favorite);
        void unfavorite(int position, Favorite favorite);
        void favorite(int position, Favorite favorite);
    }
 }
