/*
 * A RecyclerView adapter that shows a name and a checkbox for each item of a list owned by the
 * caller. The list may hold Arrangements, Sport or GuideRioFilter. Each checkbox reflects the
 * item's stored Filter for the matching category: "news", "schedule" or the entry's own category.
 * A row tap reports the item to the listener and then redraws that row, so the checkbox picks up
 * whatever the listener changed.
 */
package br.com.qualaro.rio2016.filterArrangement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.model.Arrangements;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.schedule.sport.Sport;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    /**
     * Receives the raw list item; the receiver must know which of the three classes it holds.
     */
    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(Object obj);
    }

    private Context context;
    /**
     * The caller's own list, not a copy; changes made there appear once the caller notifies the
     * adapter.
     */
    private List<Object> mListItems;
    private OnItemCheckedChangedListener mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtNameArrangent;
        public CheckBox mCheckBox;
        public View mView;

        public MyViewHolder(View v) {
            super(v);
            mTxtNameArrangent = (TextView) v.findViewById(R.id.txtNameArrangent);
            mCheckBox = (CheckBox) v.findViewById(R.id.checkbox);
            mView = v;
        }

        /**
         * Picks the name and checked state through an instanceof chain. An object of any other
         * class shows an empty name and an unticked box.
         */
        public void bindItem(int position) {
            String nameItem = "";
            boolean active = false;

            final Object object = mListItems.get(position);

            if (object instanceof Arrangements) {

                Arrangements item = (Arrangements) object;
                nameItem = item.getName();
                active = item.getFilter("news").isActive();
            } else if (object instanceof Sport) {
                Sport sport = (Sport) object;
                nameItem = sport.getName();
                active = sport.getFilter("schedule").isActive();

            } else if (object instanceof GuideRioFilter) {

                GuideRioFilter place = (GuideRioFilter) object;
                nameItem = place.getName();
                active = place.getFilter(place.getTypeCategory()).isActive();

            }

            mTxtNameArrangent.setText(nameItem);
            mCheckBox.setChecked(active);
            mCheckBox.setId(position);

            // A new listener is set at every bind and captures this bind's object and position.
            // notifyItemChanged runs after the listener, so the rebind reads the filter state the
            // listener has just saved.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.onItemCheckedChanged(object);
                    }

                    notifyItemChanged(position);
                }
            });

        }
    }

    public FilterAdapter(Context context, List<Object> items, OnItemCheckedChangedListener listener) {

        this.context = context;
        this.mListItems = items;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_list_arrangent, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

}
