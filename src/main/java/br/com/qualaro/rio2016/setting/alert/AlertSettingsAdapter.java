/*
 * A RecyclerView adapter that lists two kinds of row, each with a toggle switch: String entries
 * are alert types, and Country entries show a flag. Each switch is set from saved state when its
 * row is bound. Alert-type rows read booleans from the ParseInstallation, chosen by row position.
 * Country rows are checked when the country's ISO name is in the selected-channel list. Toggling
 * any switch calls the OnItemClickListener with the position, the row's object and the new state.
 * updateSelectedChannels swaps the channel list and rebinds every row.
 */
package br.com.qualaro.rio2016.setting.alert;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.webservice.country.Country;

import com.parse.ParseInstallation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlertSettingsAdapter extends RecyclerView.Adapter<AlertSettingsAdapter.ViewHolder> {

    private final Context mContext;
    OnItemClickListener mListener;
    /**
     * A mixed list of Country and String objects; setList changes this same list object in place
     * rather than replacing the reference.
     */
    List<Object> mListObject;
    /**
     * May be null, in which case every country row shows unchecked.
     */
    List<String> mListSelectedChannel;
    ParseInstallation mParseInstallation;

    public AlertSettingsAdapter(Context context, List<Object> listObject, List<String> listSelectedChannel, ParseInstallation parseInstallation, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mListObject = listObject;
        mListSelectedChannel = listSelectedChannel;
        mParseInstallation = parseInstallation;
    }

    @Override
    public AlertSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlertSettingsAdapter.ViewHolder viewHolder, int position) {
        // bindItem picks the row layout from the runtime type of the object at this position.
        viewHolder.bindItem(position, mListObject.get(position));
    }

    @Override
    public int getItemCount() {
        return mListObject.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextViewName;
        public ImageView mImageViewIcon;
        public SwitchCompat mSwitch;
        public RelativeLayout mItemLayout;

        public ViewHolder(View v) {
            super(v);
            mImageViewIcon = (ImageView) v.findViewById(R.id.icon);
            mTextViewName = (TextView) v.findViewById(R.id.title);
            mSwitch = (SwitchCompat) v.findViewById(R.id.switch_notification);
            mItemLayout = (RelativeLayout) v.findViewById(R.id.layout);
        }

        public void bindItem(int position, Object o) {
            // Anything that is not a Country is cast to String, so any other type in the list
            // throws ClassCastException here.
            if (o instanceof Country)
                bindCountry(position, (Country) o);
            else
                bindAlertType(position, (String) o);
        }

        private void bindAlertType(final int position, final String alertType) {
            mTextViewName.setText(alertType);
            mImageViewIcon.setVisibility(View.GONE);
            // A recycled view still carries the previous row's listener, and setChecked below
            // would fire it and report a change for the old item, so the listener is cleared
            // first.
            mSwitch.setOnCheckedChangeListener(null);
            boolean isChecked = false;
            // The adapter position selects the installation key, so alert rows must sit at the
            // positions named by the AlertSettingsActivity constants; for example, the row at
            // ALERT_GAMES reads "games". Any other position stays unchecked.
            switch (position) {
                case AlertSettingsActivity.ALERT_MEDALS:
                    isChecked = mParseInstallation.getBoolean("medal");
                    break;
                case AlertSettingsActivity.ALERT_GAMES:
                    isChecked = mParseInstallation.getBoolean("games");
                    break;
                case AlertSettingsActivity.ALERT_SPONSOR:
                    isChecked = mParseInstallation.getBoolean("sponsor");
                    break;
            }
            mSwitch.setChecked(isChecked);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position and alertType are captured at bind time, so the callback reports
                    // the row as it was bound.
                    if (mListener != null)
                        mListener.onItemClick(position, alertType, isChecked);
                }
            });
        }

        private void bindCountry(final int position, final Country country) {

            mTextViewName.setText(country.getName());
            // Made visible again because this view may last have been bound as an alert row, which
            // hides the icon.
            mImageViewIcon.setVisibility(View.VISIBLE);

            // The flag thumbnail is loaded asynchronously and scaled to 48 by 34 pixels before it
            // is shown.
            Picasso.with(mContext).load(country.getFlag().getThumb().getUrl()).resize(48, 34).into(mImageViewIcon);
            mSwitch.setOnCheckedChangeListener(null);
            boolean isChecked = false;

            // A linear scan with exact string equality against the ISO name; the first match sets
            // the switch and ends the loop.
            if (mListSelectedChannel != null) {
                for (String channel : mListSelectedChannel) {
                    if (country.getIsoName().equals(channel)) {
                        isChecked = true;
                        break;
                    }
                }
            }
            mSwitch.setChecked(isChecked);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mListener != null)
                        mListener.onItemClick(position, country, isChecked);
                }
            });
        }
    }

    /**
     * Replaces the reference rather than copying, then rebinds all rows so every country switch
     * reflects the new selection.
     */
    public void updateSelectedChannels(List<String> listSelectedChannels) {
        this.mListSelectedChannel = listSelectedChannels;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object object, boolean isChecked);
    }

    /**
     * Clears the adapter's list and refills it from the argument without calling any notify
     * method, so rows already on screen keep their old content until the next notify.
     */
    public void setList(List<Object> mListObject){
        this.mListObject.clear();
        this.mListObject.addAll(mListObject);
    }
}
