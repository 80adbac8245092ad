package br.com.qualaro.rio2016.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of a small ad banner (item_banner) inside a list. No ad is ever served to the app, so the
 * row stays hidden.
 */
public class BannerHolder extends RecyclerView.ViewHolder {

    Context mContext;

    public BannerHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public void bindItem(RecyclerView.Adapter adapter, int position) {
        itemView.setVisibility(View.GONE);
    }
}
