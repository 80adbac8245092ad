/*
 * Adapts a ListMedal into RecyclerView rows, mixing medal rows with inserted banner rows. setList
 * flattens the medals into LineItems, each carrying its 1-based rank, and injectBanners then adds
 * small and medium banner rows at fixed positions. The row's view type picks the holder in
 * onCreateViewHolder. onBindViewHolder gives every row superslim linear layout params in one
 * section and delegates filling to the holder. Banner positions shift later medal rows, so ranks
 * come from each LineItem's stored index, not from its adapter position.
 */
package br.com.qualaro.rio2016.games.medals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.banner.BannerHolder;
import br.com.qualaro.rio2016.banner.BannerMediumHolder;
import br.com.qualaro.rio2016.webservice.medal.ListMedal;
import br.com.qualaro.rio2016.webservice.medal.Medal;

import com.squareup.picasso.Picasso;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;

public class MedalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_BANNER = 1;
    private static final int VIEW_TYPE_BANNER_MEDIUM = 2;
    private final Context mContext;
    OnItemClickListener mListener;
    private ListMedal mListObject;
    /**
     * Flattened rows that RecyclerView positions index: one per medal plus the banner rows.
     */
    private List<LineItem> mItems;

    public MedalsAdapter(Context context, ListMedal list, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mItems = new ArrayList<>();
        // No notify here, since no observer is attached while the adapter is being constructed.
        setList(list, false);
    }

    public void setList(ListMedal list, boolean setToNotify) {
        mListObject = list;
        mItems.clear();

        for (int i = 0; i < mListObject.size(); i++) {
            // i + 1 is the displayed rank; a section-first position of 0 puts every row in a
            // single section.
            mItems.add(new LineItem(mListObject.get(i), false, 0, VIEW_TYPE_ITEM, i + 1));
        }

        if (setToNotify) {
            notifyDataSetChanged();
        }

        injectBanners();
    }

    /**
     * Example with 12 medals: a small banner goes in at index 3, after rank 3; the medium banner
     * goes in at index 9, after rank 8, since the first insert shifted the rows; a trailing small
     * banner follows, giving 15 rows. With 3 medals only the trailing banner is added. With an
     * empty list nothing is added, so the activity's empty view shows alone.
     */
    public void injectBanners() {
        if (!mItems.isEmpty()) {
            boolean required_first = false, required_second = false;
            if (mItems.size() >= 4)
                required_first = true;
            if (mItems.size() >= 10)
                required_second = true;
            if (required_first) {
                mItems.add(3, new LineItem("banner_small", false, 0, VIEW_TYPE_BANNER, 0));
            }
            if (required_second) {
                mItems.add(9, new LineItem("banner", false, 0, VIEW_TYPE_BANNER_MEDIUM, 0));
            }

            mItems.add(new LineItem("banner_small", false, 0, VIEW_TYPE_BANNER, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than item or small banner falls through to the medium banner layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_medal, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_BANNER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            viewHolder = new BannerHolder(mContext, v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_medium, parent, false);
            viewHolder = new BannerMediumHolder(mContext, v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LineItem lineItem = mItems.get(position);
        View itemView = holder.itemView;

        // Every row gets linear section layout params, so superslim lays the whole list out as one
        // linear section.
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        lp.setSlm(LinearSLM.ID);


        // The holder's class was chosen from this row's view type in onCreateViewHolder, so each
        // cast matches the row.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindItem(position, lineItem);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bindItem(this, position);
        } else {
            ((BannerMediumHolder) holder).bindItem(position);
        }

        lp.setFirstPosition(lineItem.sectionFirstPosition);

        itemView.setLayoutParams(lp);
        Log.d("TAG", "onBindViewHolder " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private static class LineItem {
        /**
         * Always 0 in the shown code, so there is one section.
         */
        public int sectionFirstPosition;    // The first position of this section
        /**
         * Always false in the shown code.
         */
        public boolean isHeader;            // Is the item a header?
        public int type;                    // View type
        public Object object;
        /**
         * The 1-based rank for medal rows, and 0 for banners.
         */
        public int index;

        public LineItem(Object obj, boolean header, int firstPosition, int viewType, int _index) {
            isHeader = header;
            object = obj;
            sectionFirstPosition = firstPosition;
            type = viewType;
            index = _index;
        }
    }

    /**
     * An inner class, so it can reach the adapter's mContext for Picasso.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageFlag;
        TextView mTextViewName, mTextViewIndex, mTextViewGold, mTextViewSilver, mTextViewBronze, mTextViewTotal;
        LineItem mItem;

        public ItemViewHolder(View v) {
            super(v);

            mImageFlag = (ImageView) itemView.findViewById(R.id.image_participant);
            mTextViewIndex = (TextView) itemView.findViewById(R.id.index);
            mTextViewName = (TextView) itemView.findViewById(R.id.name);
            mTextViewGold = (TextView) itemView.findViewById(R.id.gold);
            mTextViewSilver = (TextView) itemView.findViewById(R.id.silver);
            mTextViewBronze = (TextView) itemView.findViewById(R.id.bronze);
            mTextViewTotal = (TextView) itemView.findViewById(R.id.total);
        }

        public void bindItem(int position, LineItem lineItem) {
            mItem = lineItem;

            Medal item = (Medal) lineItem.object;
            // Uses the stored rank rather than the position, so inserted banners don't shift the
            // numbering.
            mTextViewIndex.setText(String.valueOf(lineItem.index));
            mTextViewName.setText(item.getName());
            mTextViewGold.setText(String.valueOf(item.getGold()));
            mTextViewSilver.setText(String.valueOf(item.getSilver()));
            mTextViewBronze.setText(String.valueOf(item.getBronze()));
            mTextViewTotal.setText(String.valueOf(item.getTotal()));

            String urlImage = item.getFlag();

            // Loads the flag from the medal's URL, resized to 48x34 pixels, into the row's image
            // view.
            Picasso.with(mContext)
                    .load(urlImage)
                    .resize(48, 34)
                    .into(mImageFlag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Medal item);
    }
}
