package br.com.qualaro.rio2016.bynear;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.webservice.bynear.ListPlaceObject;
import br.com.qualaro.rio2016.webservice.bynear.PlaceObject;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * Adapter over a ListPlaceObject that keeps at most one row highlighted as selected and reports
 * taps to the listener.
 */
public class ListPlaceAdapter extends RecyclerView.Adapter<ListPlaceAdapter.ViewHolder> {
    ListPlaceObject mListPlaceObject;
    OnItemClickListener mListener;
    private final Context mContext;
    /**
     * -1 means no row is selected, and only the row at this position is painted blue.
     */
    int mSelectedPosition = -1;

    public ListPlaceAdapter(Context context, ListPlaceObject listPlaceObject, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mListPlaceObject = listPlaceObject;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ListPlaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false);
        // The holder is an inner class, so it reads this adapter's context, selection and listener
        // directly.
        ListPlaceAdapter.ViewHolder vh = new ListPlaceAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ListPlaceAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        PlaceObject place = mListPlaceObject.get(position);

        holder.bindItem(position, place);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mListPlaceObject.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public ImageView mImageViewIcon;
        public TextView mTextViewName;
        public TextView mTextViewAddress;
        public TextView mTextViewDistance;
        public RelativeLayout mItemLayout;
        private boolean isLongClick = false;

        public ViewHolder(View v) {
            super(v);
            mImageViewIcon = (ImageView) v.findViewById(R.id.icon);
            mTextViewName = (TextView) v.findViewById(R.id.name);
            mTextViewAddress = (TextView) v.findViewById(R.id.address);
            mTextViewDistance = (TextView) v.findViewById(R.id.distance);
            mItemLayout = (RelativeLayout) v.findViewById(R.id.item_layout);
        }

        public void bindItem(final int position, final PlaceObject place) {
            // A recycled row may still await the icon of the place it showed before.
            Picasso.with(mContext).cancelRequest(mImageViewIcon);
            // type 2: icon is loaded from a remote URL
            if (place.getType() == PlaceObject.TYPE_SPONSOR) {


                String url = place.getIcon();
                // Picasso is called only for a non-empty URL; otherwise the row shows the local
                // place icon, so a recycled row does not keep the image of its previous place.
                if (!url.isEmpty()) {
                    Picasso.with(mContext).load(url).into(mImageViewIcon);
                } else {
                    mImageViewIcon.setImageResource(place.getResourceIcon());
                }
            } else {
                mImageViewIcon.setImageResource(place.getResourceIcon());
            }

            // The background is set on every bind because rows are recycled; a reused view would
            // otherwise keep the color of the row it showed before.
            int background = mSelectedPosition != -1 && mSelectedPosition == position ? R.color.blue_selected_place : R.color.background_gray;
            int color = mContext.getResources().getColor(background);
            mItemLayout.setBackgroundColor(color);

            String name = place.getName();
            String address = place.getRegion();
            String distance = "";

            // Rounded to whole metres. Negative values show "0 m", values under 1000 show metres,
            // and the rest show km with one decimal: 1549 gives "1.5 km", and 999.6 rounds to
            // 1000, giving "1.0 km". DecimalFormat follows the default locale, so the separator
            // may be a comma.
            long distanceInt = Math.round(place.getDistance());
            if (distanceInt < 0) {
                distance = String.format("%s m", 0);
            } else if (distanceInt < 1000) {
                distance = String.format("%s m", distanceInt);
            } else {
                float distanceF = distanceInt / 1000.0f;
                distance = String.format("%s km", new DecimalFormat("#0.0").format(distanceF));
            }

            mTextViewName.setText(name);
            mTextViewAddress.setText(address);
            mTextViewDistance.setText(distance);

            mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG","onClick");
                    // The old position is kept so only that row is rebound to lose its highlight;
                    // this row is recolored in place instead of being rebound.
                    int last = mSelectedPosition;
                    mSelectedPosition = position;
                    int color = mContext.getResources().getColor(R.color.blue_selected_place);
                    mItemLayout.setBackgroundColor(color);
                    notifyItemChanged(last);

                    if (mListener != null) {
                        mListener.onItemClick(position, place);
                    }
                }
            });



        }
    }

    /**
     * Receives the tapped row's adapter position and its place.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, PlaceObject place);

    }

}
