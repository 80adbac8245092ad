package br.com.qualaro.rio2016.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of a medium ad banner (item_banner_medium) inside a list. No ad is ever served to the app,
 * so the row stays hidden.
 */
public class BannerMediumHolder extends RecyclerView.ViewHolder {

    Context mContext;

    public BannerMediumHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public void bindItem(int position) {
        itemView.setVisibility(View.GONE);
    }
}
