/*
 * Shows every GuideCategory enum constant as one grid cell, in declaration order, so adapter
 * position and enum ordinal line up. onCreateViewHolder inflates a cell with the inflater fetched
 * once in the constructor. onBindViewHolder fills that cell's title image, background (loaded by
 * Picasso, with a placeholder until it arrives) and icon from the constant at that position. A tap
 * on a cell turns its position back into the constant and passes both to the OnItemClickListener
 * given at construction.
 */
package br.com.qualaro.rio2016.guideCategory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.util.SquareImageView;

import com.squareup.picasso.Picasso;

public class AdapterGuideCategory extends RecyclerView.Adapter<AdapterGuideCategory.MyViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater layoutInflater;

    public AdapterGuideCategory(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Without a context the inflater stays null, so a non-null context is needed before any
        // cell is created.
        if (context != null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_gruide_rio, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // getItemCount uses the same values() array, so every bound position is a valid index;
        // position 0 is the first declared constant.
        GuideCategory guideCategory = GuideCategory.values()[position];

        holder.mTitle.setImageResource(guideCategory.title());
        Picasso.with(context).load(guideCategory.background).placeholder(R.drawable.ic_background_empty).into(holder.mBackground);
        holder.mIcon.setImageResource(guideCategory.icon);
        // Recycled holders are reused for other positions, so each bind sets this view visible
        // again whatever state it had.
        holder.view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return GuideCategory.values().length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SquareImageView mBackground;
        public ImageView mTitle;
        public ImageView mIcon;
        public View view;


        public MyViewHolder(View itemView) {
            super(itemView);
            mBackground = (SquareImageView) itemView.findViewById(R.id.background);
            mTitle = (ImageView) itemView.findViewById(R.id.imageViewTitle);
            mIcon = (ImageView) itemView.findViewById(R.id.iconImageView);
            view = itemView.findViewById(R.id.view);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // The position is read at click time rather than kept from bind time, so it follows
            // whatever the holder is showing now.
            int position = getAdapterPosition();
            GuideCategory guideCategory = GuideCategory.values()[position];
            listener.listener(guideCategory, position);


        }
    }
}
