/*
 * Feeds a RecyclerView with news rows mixed with banner slots. The caller's news items are copied
 * into one list of Object, injectBanners inserts marker strings into it, getItemViewType maps each
 * entry to a view type, and onCreateViewHolder and onBindViewHolder pick the matching layout and
 * holder. A news row shows its title, an optional breadcrumb, an optional first image and the
 * elapsed time, and reports taps to the OnItemClickListener.
 */
package br.com.qualaro.rio2016.news.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.banner.BannerHolder;
import br.com.qualaro.rio2016.banner.BannerMediumHolder;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.model.Image;
import br.com.qualaro.rio2016.webservice.news.News;

import com.velletro.widget.aspectratio.ConstrainedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds News objects and the String markers "banner_small" and "banner" side by side, so every
     * index here is an adapter position that counts banner slots.
     */
    private List<Object> listNews;
    private LayoutInflater layoutInflater;
    private OnItemClickListener listener;
    //View types
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_BANNER = 1;
    private static final int VIEW_BANNER_MEDIUM = 2;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextTitle, mTxtBreadcrumb, mTextHour;
        public ConstrainedImageView imageView;
        View mItemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            mTxtBreadcrumb = (TextView) itemView.findViewById(R.id.txtBreadcrumb);
            imageView = (ConstrainedImageView) itemView.findViewById(R.id.imageViewNews);
            mTextHour = (TextView) itemView.findViewById(R.id.textHour);
            mItemView = itemView;
        }



        public void bindItem(final int position){

            // The cast holds because getItemViewType gives VIEW_ITEM, and so this holder, only to
            // entries that are not Strings.
            final News news = (News) listNews.get(position);

            // Only the first breadcrumb's style text is shown. Each branch sets visibility because
            // holders are reused: a row that showed a label must hide it when it is rebound to an
            // item without one.
            if (news.getBreadcrumb() != null && !news.getBreadcrumb().isEmpty() && !news.getBreadcrumb().get(0).getStyle().equals("")){
                String breadcrumb = news.getBreadcrumb().get(0).getStyle();
                mTxtBreadcrumb.setVisibility(View.VISIBLE);
                mTxtBreadcrumb.setText(breadcrumb);
            }else {
                mTxtBreadcrumb.setVisibility(View.GONE);
            }

            // title
            mTextTitle.setText(news.getTitle());

            // imagem
            List<Image> mListImage = news.getImagens();

            // The image is shown only when the first image has a URL, and Picasso fetches it
            // asynchronously into the view; the GONE branch stops a reused row from showing an
            // earlier item's image.
            if ( mListImage != null && !mListImage.isEmpty() && mListImage.get(0).getUrl() != null){
                Log.d("BITMAP", "  image   ");
                imageView.setVisibility(View.VISIBLE);
                String url =   mListImage.get(0).getUrl();
                Picasso.with(context).load(url).into(imageView);
            }else{
                imageView.setVisibility(View.GONE);
            }

            //hora
            mTextHour.setText(news.getElapsedTime());



            // click no item
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time and counts inserted banner
                    // entries, so with a banner at index 3 the fourth news item arrives as
                    // position 4.
                    listener.listener(news, position);
                }
            });


        }


    }

    public NewsAdapter(Context context, List<News> listNews, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.listNews = new ArrayList<>();
        this.listNews.addAll(listNews);

        if (context  != null) {
            this.layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        injectBanners();

    }

    /**
     * Both flags are decided from the size before any insert. Trace with 10 news items: a
     * "banner_small" goes in at index 3 (size 11), then a "banner" at index 9, after the first
     * eight news items, and a final "banner_small" is appended, for 13 entries. With 1 to 3 items
     * only the trailing marker is added, and an empty list gets none. Each call adds markers, so
     * it must run on a list without them, as the constructor and updateList arrange.
     */
    public void injectBanners() {
        if (!listNews.isEmpty()) {
            boolean addThirdPos = false;
            boolean addTenthPos = false;

            if (listNews.size() >= 4) {
                addThirdPos = true;
            }

            if (listNews.size() >= 10) {
                addTenthPos = true;
            }

            if (addThirdPos) {
                listNews.add(3, "banner_small");
            }

            if (addTenthPos) {
                listNews.add(9, "banner");
            }

            listNews.add("banner_small");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        final RecyclerView.ViewHolder holder;

        // Each view type picks its own layout and holder, and any type other than VIEW_ITEM and
        // VIEW_BANNER gets the medium banner. Inflating with attachToRoot false uses the parent's
        // layout params and leaves attaching to the RecyclerView.
        if (viewType == VIEW_ITEM) {
            view = layoutInflater.inflate(R.layout.adapter_news, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == VIEW_BANNER) {
            view = layoutInflater.inflate(R.layout.item_banner, parent, false);
            holder = new BannerHolder(context, view);
        } else {//VIEW_BANNER_MEDIUM
            view = layoutInflater.inflate(R.layout.item_banner_medium, parent, false);
            holder = new BannerMediumHolder(context, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindItem(position);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bindItem(this, position);
        } else {
            ((BannerMediumHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return listNews.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Any String entry is a banner: "banner_small" maps to VIEW_BANNER and every other marker,
        // here "banner", to VIEW_BANNER_MEDIUM. News entries map to VIEW_ITEM.
        return listNews.get(position) instanceof String ?
                (((String) listNews.get(position)).equals("banner_small") ? VIEW_BANNER : VIEW_BANNER_MEDIUM) :
                VIEW_ITEM;
    }

    /**
     * Replaces the whole content: it clears, copies the new items and re-inserts banners, then
     * notifyDataSetChanged redraws every row because no finer change events are sent.
     */
    public void updateList( List<News> list){
        this.listNews.clear();
        this.listNews.addAll(list);

        injectBanners();
        notifyDataSetChanged();
    }



}
