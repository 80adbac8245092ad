/*
 * Lists a sport's venues: position 0 is a header with the sport's name and an optional HTML
 * summary, and positions 1 to n map to getLocationEvent() entries at index position - 1. Each
 * venue row shows its name, a bolded upper-case district followed by the description, and a maps
 * button. Tapping the button passes the venue and its adapter position to the OnItemClickListener.
 * The location list is read once in the constructor, and getItemCount is one more than its size.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.webservice.rioEvent.LocationEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;

import java.util.List;

public class AdapterDetailSports extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private OnItemClickListener listener;
	private RioSportsObject rioSportsObject;
	private LayoutInflater layoutInflater;
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	private List<LocationEvent> mListLocation;

	public AdapterDetailSports(Context context, RioSportsObject rioSportsObject, OnItemClickListener listener) {
		this.context = context;
		this.rioSportsObject = rioSportsObject;
		this.listener = listener;
		this.mListLocation = rioSportsObject.getLocationEvent();

		// onCreateViewHolder relies on this inflater, so an adapter built with a null context
		// fails there.
		if (context != null)
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh = null;

		if (viewType == TYPE_HEADER) {
			View v = layoutInflater.inflate(R.layout.layout_event_details_header, parent, false);
			vh = new MyHeader(v);
		}else if (viewType == TYPE_ITEM) {
			View v = layoutInflater.inflate(R.layout.layout_address, parent, false);
			vh = new MyViewHolder(v);
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		if(holder instanceof MyHeader){
			MyHeader holderHead = (MyHeader) holder;
			holderHead.txtTitle.setText(rioSportsObject.getName());
			// The summary block is only switched to visible here and is never hidden.
			if(rioSportsObject.getResumeLanguage() != null && !rioSportsObject.getResumeLanguage().equals("")){
				holderHead.linearLayout.setVisibility(View.VISIBLE);
				holderHead.txtDescription.setText(Html.fromHtml(rioSportsObject.getResumeLanguage()));
			}
		}else if(holder instanceof MyViewHolder) {
			LocationEvent locationEvent = getItem(position);
			MyViewHolder myViewHolder = (MyViewHolder) holder;
			myViewHolder.txtTitle.setText(locationEvent.getName());
			// getDistrict must be non-null, since it is upper-cased before it is wrapped in bold
			// tags.
			String textAddress = "<b>"+locationEvent.getDistrict().toUpperCase()+"</b> "+locationEvent.getDescription();
			myViewHolder.txtAddress.setText(Html.fromHtml(textAddress));
			// Stores the adapter position in the button's id so the click handler can find the row
			// with getItem(v.getId()). This replaces the layout id the button had.
			myViewHolder.btMaps.setId(position);
			myViewHolder.btMaps.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    LocationEvent locationEvent = getItem(v.getId());
                    listener.listener(locationEvent, v.getId());
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		// One header row plus one row per location.
		return (1+mListLocation.size());
	}

	@Override
	public int getItemViewType(int position) {
		return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	public class MyHeader extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView txtTitle;
        TextView txtDescription;

		public MyHeader(View itemView) {
			super(itemView);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.linearResume);
            txtTitle = (TextView)itemView.findViewById(R.id.txtTitle);
            txtDescription = (TextView)itemView.findViewById(R.id.txtDescription);
		}
	}

	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView txtTitle;
		TextView txtAddress;
		Button btMaps;

		public MyViewHolder(View itemView) {
			super(itemView);
			txtTitle = (TextView)itemView.findViewById(R.id.txtTitle);
			txtAddress = (TextView)itemView.findViewById(R.id.txtAddress);
            btMaps = (Button) itemView.findViewById(R.id.btMaps);
		}

        @Override
        public void onClick(View v) {

        }
    }

	private boolean isPositionHeader(int position) {
		return position == 0;
	}

	private boolean isPositionFooter(int position) {
		return position == rioSportsObject.getLocationEvent().size();
	}

	/**
	 * Subtracts one to skip the header; position 0 would give index -1.
	 */
	private LocationEvent getItem(int position) {
		return mListLocation.get(position - 1);
	}
}
