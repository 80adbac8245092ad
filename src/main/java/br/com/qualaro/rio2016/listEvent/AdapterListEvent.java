/*
 * Feeds a RecyclerView with a mixed list of sports, events and places, with banner marker strings
 * spliced in among them. The constructor copies the source list into a display list and injects
 * the markers. getItemViewType maps each entry to the item layout or one of two banner layouts,
 * and MyViewHolder fills text and Picasso images by entry type and forwards taps to the listeners.
 * The filter matches names against a query over the source list; publishResults then rebuilds the
 * display list, reinserts the banners, refreshes and notifies the OnFilterListener. Every position
 * used here indexes the display list, so it counts banner entries.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.banner.BannerHolder;
import br.com.qualaro.rio2016.banner.BannerMediumHolder;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.interfaces.OnItemSelectedListener;
import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdapterListEvent extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Source list kept by reference and never modified here; each filter pass reads from it.
     */
    private List<?> listObjectOriginal;
    /**
     * Display list backing every position: the filtered source entries plus the banner marker
     * strings.
     */
    private List<Object> listObjectFilter;
    private LayoutInflater layoutInflater;

    private OnItemClickListener onItemClickListener;

    private OnItemSelectedListener listenerFavorite;

    private OnFilterListener onFilterListener;

    private GuideCategory guideCategory;
    private boolean isPortuguese;

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_BANNER = 1;
    private static final int VIEW_BANNER_MEDIUM = 2;

    public interface OnFilterListener {
        void onFilterDone();
    }

    public AdapterListEvent(Context context, OnItemSelectedListener listenerFavorite, List<?> listObject,
                            OnItemClickListener onItemClickListener, GuideCategory guideCategory, OnFilterListener onFilterListener) {
        this.context = context;
        this.listenerFavorite = listenerFavorite;
        this.listObjectOriginal = listObject;
        this.guideCategory = guideCategory;
        this.onItemClickListener = onItemClickListener;
        this.onFilterListener = onFilterListener;

        // The inflater is looked up only when a context is given, so a null context leaves it
        // null.
        if (context != null) {
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        listObjectFilter = new ArrayList<>();

        listObjectFilter.addAll(listObjectOriginal);

        // Read once here, so a language change is not picked up by an existing adapter.
        isPortuguese = LanguageUtil.isPortuguese();

        injectBanners();
    }

    // Banner marker strings are mixed into the list and mapped to view types in getItemViewType
    public void injectBanners() {
        // An empty list gets no banners, not even the trailing one. The size thresholds are
        // checked before any insertion, so the second marker's index 9 counts the first marker.
        // Example with 10 entries: a marker goes in at 3 (11 entries), another at 9 (12), and one
        // is appended (13). With 3 entries only the trailing marker is added. Each call inserts
        // markers again, so it only runs right after the list has been refilled.
        if (!listObjectFilter.isEmpty()) {
            boolean firstBanner = false;
            boolean secondBanner = false;

            if (listObjectFilter.size() >= 4) {
                firstBanner = true;
            }
            if (listObjectFilter.size() >= 10) {
                secondBanner = true;
            }

            if (firstBanner) {
                listObjectFilter.add(3, "banner_small");
            }
            if (secondBanner) {
                listObjectFilter.add(9, "banner");
            }
            listObjectFilter.add("banner_small");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any view type other than VIEW_ITEM or VIEW_BANNER falls through to the medium banner
        // layout.
        if (viewType == VIEW_ITEM) {
            View view = this.layoutInflater.inflate(R.layout.adapter_event_rio, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == VIEW_BANNER) {
            View view = this.layoutInflater.inflate(R.layout.item_banner, parent, false);
            holder = new BannerHolder(context, view);
        } else {
            View view = this.layoutInflater.inflate(R.layout.item_banner_medium, parent, false);
            holder = new BannerMediumHolder(context, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class mirrors the view type chosen in getItemViewType, so the final cast
        // assumes a medium banner holder.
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
        return listObjectFilter.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A "banner_small" marker maps to VIEW_BANNER (the item_banner layout); any other string,
        // such as the "banner" marker, maps to VIEW_BANNER_MEDIUM. Every non-string entry is a
        // normal item.
        return listObjectFilter.get(position) instanceof String ? (((String) listObjectFilter.get(position)).equals("banner_small") ? VIEW_BANNER : VIEW_BANNER_MEDIUM) : VIEW_ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView imageViewDoll;
        public TextView mTitle;

        public TextView mTextPalce;
        public ImageView imageViewFavorite;

        public View mItemView;

        public MyViewHolder(View v) {
            super(v);
            this.imageView = (ImageView) v.findViewById(R.id.imageViewEvent);
            this.imageViewDoll = (ImageView) v.findViewById(R.id.imageViewDoll);

            this.mTitle = (TextView) v.findViewById(R.id.txtTitleEvent);

            this.mTextPalce = (TextView) v.findViewById(R.id.txtPlaceEvent);
            this.imageViewFavorite = (ImageView) v.findViewById(R.id.imageButtonFavorite);

            this.mItemView = v;
        }

        public void bindItem(final int position) {

            // Entries of any other type leave the views as the recycled holder last set them, but
            // the click handlers below are still attached.
            Object o = listObjectFilter.get(position);

            if (o instanceof RioSportsObject) {

                final RioSportsObject rioSports = (RioSportsObject) o;

                // The favorite icon reflects the entry's own selected flag; the adapter never
                // flips that flag itself.
                imageViewFavorite.setSelected(rioSports.isSelected());

                setRioSports(rioSports);

            } else if (o instanceof RioEvent) {
                RioEvent rioEvent = (RioEvent) o;

                imageViewFavorite.setSelected(rioEvent.isSelected());

                setRioEvent(rioEvent);

            } else if (o instanceof RioEventPlace) {
                RioEventPlace rioEventPlace = (RioEventPlace) o;

                imageViewFavorite.setSelected(rioEventPlace.isSelected());

                setRioEventPlace(rioEventPlace);
            }

            imageViewFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The entry is read again at click time from the display list, using the
                    // position captured when the holder was bound.
                    Object o1 = listObjectFilter.get(position);

                    if (o1 instanceof RioSportsObject) {
                        final RioSportsObject rioSports = (RioSportsObject) o1;
                        favorite(rioSports.isSelected(), rioSports, position);
                    } else if (o1 instanceof RioEvent) {
                        RioEvent rioEvent = (RioEvent) o1;
                        favorite(rioEvent.isSelected(), rioEvent, position);
                    } else if (o1 instanceof RioEventPlace) {
                        RioEventPlace rioEventPlace = (RioEventPlace) o1;
                        favorite(rioEventPlace.isSelected(), rioEventPlace, position);
                    }
                }
            });

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position passed on indexes the display list, so banners before the item
                    // are included in it.
                    onItemClickListener.listener(listObjectFilter.get(position), position);
                }
            });
        }


        private void setRioSports(RioSportsObject rioSports) {
            mTitle.setText(rioSports.getName());

            // The thumbnail URL is used only when the image, its default image and a non-empty URL
            // are all present; otherwise the category placeholder image is loaded directly.
            if (rioSports.getThumbImage() != null && rioSports.getThumbImage().getDefaultImage() != null && !rioSports.getThumbImage().getDefaultImage().getUrl().equals("")) {
                Picasso.with(context).load(rioSports.getThumbImage().getDefaultImage().getUrl()).placeholder(guideCategory.placeHolderThumb()).into(imageView);
            } else {
                Picasso.with(context).load(guideCategory.placeHolderThumb()).into(imageView);
            }
        }

        private void setRioEventPlace(RioEventPlace rioEventPlace) {
            mTitle.setText(rioEventPlace.getName());
            // Place thumbnails are always center-cropped, unlike events, where the scale type
            // depends on the category.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The neighborhood text is cleared when there is none, as the holder may show another
            // place's.
            if (rioEventPlace.getBairro() != null && !rioEventPlace.getBairro().equals("")) {
                mTextPalce.setText(rioEventPlace.getBairro());
            } else {
                mTextPalce.setText("");
            }

            // When a thumbnail is present, the category placeholder is shown while it loads.
            if (rioEventPlace.getImgThumb() != null && !rioEventPlace.getImgThumb().equals("")) {
                Picasso.with(context).load(rioEventPlace.getImgThumb()).placeholder(guideCategory.placeHolderThumb()).into(imageView);
            } else {
                Picasso.with(context).load(guideCategory.placeHolderThumb()).into(imageView);
            }
        }

        private void setRioEvent(RioEvent rioEvent) {

            mTitle.setText(rioEvent.getName());

            if (rioEvent.getImgCartaz() != null && !rioEvent.getImgCartaz().equals("")) {

                // In the CINE category the poster keeps the layout's own scale type; elsewhere it
                // is center-cropped. No placeholder is set for the poster.
                if (guideCategory != GuideCategory.CINE) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                Picasso.with(context).load(rioEvent.getImgCartaz()).into(imageView);
            } else {

                Picasso.with(context).load(guideCategory.placeHolderThumb()).into(imageView);
            }

            if (guideCategory == GuideCategory.CINE) {
                // Made visible first because a recycled holder may have hidden the doll for an
                // earlier entry.
                imageViewDoll.setVisibility(View.VISIBLE);

                int dollId = 0;

                // Values 1 to 5 pick a doll drawable; any other value leaves dollId at 0, which
                // hides the image below.
                switch (rioEvent.getBonequinho()) {
                    case 1:
                        dollId = R.drawable.ic_doll1;
                        break;
                    case 2:
                        dollId = R.drawable.ic_doll2;
                        break;
                    case 3:
                        dollId = R.drawable.ic_doll3;
                        break;
                    case 4:
                        dollId = R.drawable.ic_doll4;
                        break;
                    case 5:
                        dollId = R.drawable.ic_doll5;
                        break;
                }

                if (dollId != 0) {
                    imageViewDoll.setImageResource(dollId);
                } else {
                    imageViewDoll.setVisibility(View.GONE);
                }

            } else {
                imageViewDoll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The entry's current state decides the call: an already selected entry is reported as
     * unselected, otherwise as selected, with its display-list position.
     */
    private void favorite(boolean isFavorite, Object object, int position) {
        if (isFavorite) {
            listenerFavorite.itemUnSelected(object, position);
        } else {
            listenerFavorite.itemSelected(object, position);
        }
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                listObjectFilter.clear();
                // The results hold only source entries, so the old markers are dropped before
                // injectBanners adds fresh ones.
                listObjectFilter.addAll((Collection<Object>) results.values);

                injectBanners();

                // The whole list is redrawn, because the marker positions shift with every new
                // result size.
                notifyDataSetChanged();

                if (onFilterListener != null) {
                    onFilterListener.onFilterDone();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                ArrayList<Object> filteredArray = new ArrayList<>();

                // The emptiness check uses the lowercased constraint, while the matching uses txt,
                // the normalized and lowercased form of the query.
                constraint = constraint.toString().toLowerCase();
                String txt = StringUtils.normalize(constraint.toString()).toLowerCase();

                if (constraint.length() == 0) {
                    // An empty query restores every source entry in its original order.
                    filteredArray.addAll(listObjectOriginal);
                } else {
                    // A non-empty query keeps, in source order, each entry whose normalized
                    // lowercase name contains the query as a substring; entries of any other type
                    // are dropped.
                    for (int i = 0; i < listObjectOriginal.size(); i++) {
                        Object o = listObjectOriginal.get(i);

                        if (o instanceof RioEvent) {
                            RioEvent rioEvent = (RioEvent) o;

                            String data = StringUtils.normalize(rioEvent.getName()).toLowerCase();

                            if (data.contains(txt)) {
                                filteredArray.add(rioEvent);
                            }
                        } else if (o instanceof RioEventPlace) {
                            RioEventPlace rioEventPlace = (RioEventPlace) o;

                            String data = StringUtils.normalize(rioEventPlace.getName()).toLowerCase();

                            if (data.contains(txt)) {
                                filteredArray.add(rioEventPlace);
                            }
                        } else if (o instanceof RioSportsObject) {
                            RioSportsObject rioSports = (RioSportsObject) o;

                            String data = StringUtils.normalize(rioSports.getName()).toLowerCase();

                            if (data.contains(txt)) {
                                filteredArray.add(rioSports);
                            }
                        }
                    }
                }

                results.count = filteredArray.size();
                results.values = filteredArray;

                return results;
            }
        };
        return filter;

    }

    /**
     * Same count as getItemCount, so banner markers are included.
     */
    public int getListSize() {
        return listObjectFilter.size();
    }
}
