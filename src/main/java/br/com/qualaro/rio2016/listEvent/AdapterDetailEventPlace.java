/*
 * Turns one place into a sectioned RecyclerView list: a header row with name, rating, address and
 * contact rows, then for each run of environments sharing a name a title row followed by that
 * environment's events, then a footer with opening hours and description. setList flattens the
 * place into LineItem rows, each tagged with the index of the first row of its section, and
 * onBindViewHolder hands that index to the SuperSLiM layout params. getItemViewType picks header
 * and footer only by position (first and last index) and tells section titles from events by the
 * isHeader flag. Taps in the header start external activities built from the RioEventPlace passed
 * to the constructor, not from the bound row.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.Environments;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.EventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;

import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AdapterDetailEventPlace extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes produced by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_CONTENT= 2;
    private static final int VIEW_TYPE_FOOTER= 3;

    private Context mContext;
    /**
     * Read by showMaps, showDial, showBrowser and showEmail. setList does not replace it, so after
     * setList with another place the header shows the new place while taps still act on this one.
     */
    private RioEventPlace rioEventPlace;
    OnItemClickListener mListener;

    /**
     * Flattened rows: index 0 is the header, the last index is the footer, and section titles and
     * events lie in between.
     */
    private final List<LineItem> mItems;

    public AdapterDetailEventPlace(Context context, RioEventPlace rioEventPlace, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mItems = new ArrayList<LineItem>();
        this.rioEventPlace = rioEventPlace;
        setList(rioEventPlace);
    }

    /**
     * Rebuilds mItems only; the RecyclerView sees the new rows only once the caller notifies the
     * adapter.
     */
    public void setList(RioEventPlace place){
        mItems.clear();
        int section = -1;
        // Counts rows added after the header, so position + 1 is the index the next row will get.
        int position = 0;
        String titleSection = "";
        int sectionFirstPosition = 0;
        // The header row gets first position 0, which makes it a section of its own.
        mItems.add(new LineItem(place, false, sectionFirstPosition));
        // With a null or empty environment list the result is just the header at 0 and the footer
        // at 1.
        if(place.getListEnvironment() != null && !place.getListEnvironment().isEmpty()) {
            List<Environments> mListEnvironments = place.getListEnvironment();
            for (int i = 0; i < mListEnvironments.size(); i++) {
                String sect = mListEnvironments.get(i).getName();
                // A title row is added only when the name differs from the previous environment's,
                // so adjacent environments with the same name share one title. Because
                // titleSection starts as "", a first environment named "" gets no title and its
                // events join the header's section.
                if (!titleSection.equals(sect)) {
                    section = (section + 1) % 2;
                    titleSection = sect;
                    // Example: a first environment with two events puts its title at index 1
                    // (position becomes 1) and the events at 2 and 3 (position 3); the next
                    // distinct name gets sectionFirstPosition 4.
                    sectionFirstPosition = position + 1;
                    mItems.add(new LineItem(sect, true, sectionFirstPosition));
                    position += 1; //count section header
                }
                // Each event row carries the first position of the current section.
                for (EventPlace eventPlace : mListEnvironments.get(i).getListEvent()) {
                    mItems.add(new LineItem(eventPlace, false, sectionFirstPosition));
                    position += 1;
                }
            }
        }
        // The footer's index is position + 1 (index 1 with no environments), so it points at
        // itself.
        mItems.add(new LineItem(place, false, position + 1));
    }

    /**
     * Inflates a different layout per view type; an unknown type returns null, but getItemViewType
     * only produces the four codes above.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;

        if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_event_place, parent, false);
            vh = new MyHeader(view);
        } else if (viewType == VIEW_TYPE_SECTION) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_title_event_place_section, parent, false);
            vh = new SectionViewHolder(view);
        } else if (viewType == VIEW_TYPE_CONTENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_event, parent, false);
            vh = new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout_event_place, parent, false);
            vh = new MyFooter(view);
        }
        return vh;
    }

    /**
     * Casts item.object to what setList stored for that row: RioEventPlace for header and footer,
     * String for a title, EventPlace for an event.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){

        final LineItem item = mItems.get(position);
        final View itemView = holder.itemView;
        // Converts the row's current layout params so SuperSLiM can read the section data set
        // below.
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());

        lp.setSlm(LinearSLM.ID);

        if(holder instanceof MyHeader) {
            MyHeader header = (MyHeader) holder;
            header.bindItem(position, (RioEventPlace)item.object);
        }else if(holder instanceof MyFooter){
            MyFooter footer = (MyFooter) holder;
            footer.bindItem(position, (RioEventPlace) item.object);
        }else if(holder instanceof SectionViewHolder) {
            SectionViewHolder holderSection = (SectionViewHolder) holder;
            holderSection.bindItem(position, item.object);
        }else if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            EventPlace eventPlace = (EventPlace) item.object;
            itemViewHolder.bindItem(position, eventPlace);
        }

        // Tells SuperSLiM which row starts this row's section; the params take effect only once
        // set back on the view.
        lp.setFirstPosition(item.sectionFirstPosition);
        itemView.setLayoutParams(lp);
    }

    /**
     * Position checks come before isHeader because the header and footer LineItems have isHeader
     * false and would otherwise be bound as events and cast to EventPlace.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return VIEW_TYPE_HEADER;
        }else if(position == mItems.size()-1){
            return VIEW_TYPE_FOOTER;
        }else{
            return  mItems.get(position).isHeader ? VIEW_TYPE_SECTION : VIEW_TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * One flattened row: the object to bind, whether it is a section title, and the index of its
     * section's first row.
     */
    private static class LineItem {

        public int sectionFirstPosition;
        public boolean isHeader;
        public Object object;

        public LineItem(Object object, boolean isHeader, int sectionFirstPosition) {
            this.isHeader = isHeader;
            this.object = object;
            this.sectionFirstPosition = sectionFirstPosition;
        }
    }

    /**
     * Finds its views once and routes taps on the telephone, email, site and maps views to
     * onClick.
     */
    public class MyHeader extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        Button btMaps;
        TextView txtAddress;
        RatingBar ratingBar;
        TextView txtRating;
        ImageView imageView;
        TextView txtContact;
        View mViewSite;
        View mViewEmail;
        View mViewTelephone;

        public MyHeader(View itemView) {
            super(itemView);
            txtTitle = (TextView)itemView.findViewById(R.id.txtTitle);
            btMaps = (Button)itemView.findViewById(R.id.btMaps);
            txtAddress = (TextView)itemView.findViewById(R.id.txtAddress);
            ratingBar = (RatingBar)itemView.findViewById(R.id.rating);
            txtRating = (TextView)itemView.findViewById(R.id.txtRating);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewIcon);
            txtContact = (TextView) itemView.findViewById(R.id.txtContact);
            mViewSite = itemView.findViewById(R.id.site);
            mViewEmail = itemView.findViewById(R.id.email);
            mViewTelephone = itemView.findViewById(R.id.telephone);

            mViewTelephone.setOnClickListener(this);
            mViewEmail.setOnClickListener(this);
            mViewSite.setOnClickListener(this);
            btMaps.setOnClickListener(this);
        }

        public void bindItem(int position, RioEventPlace place){
            txtTitle.setText(place.getName());
            // With zero votes the average would be NaN or infinite, and new BigDecimal in round
            // throws NumberFormatException on those values.
            if(place.getTotalVotos() != 0) {
                double aux = ((double) place.getSomaRating() / (double) place.getTotalVotos());
                // Both rounds use FLOOR, so the average drops to the half star at or below it.
                // Example: 17 / 4 = 4.25, floored to 4.2, doubled to 8.4, floored to 8, halved to
                // 4.0.
                aux = round(aux, 1) * 2;
                aux = round(aux, 0) / 2;
                ratingBar.setRating((float) aux);
                txtRating.setText(String.valueOf(aux));
            }else{
                ratingBar.setVisibility(View.GONE);
                txtRating.setVisibility(View.GONE);
            }
            // A place without bairro shows none. The values are inserted as-is, so any tags in them
            // are rendered by Html.fromHtml.
            String text = "<b>" + (place.getBairro() == null ? "" : place.getBairro().toUpperCase())+" </b>"+place.getEndereco()+", " + place.getMunicipio();
            txtAddress.setText(Html.fromHtml(text));

            // Each contact row is filled and shown only when its value is non-null and non-empty;
            // otherwise it is hidden.
            if(place.getSite() != null && !place.getSite().equals("")){
                setContact(mViewSite, place.getSite(), R.drawable.ic_event_site);
            }else{
                mViewSite.setVisibility(View.GONE);
            }

            if(place.getEmail() != null && !place.getEmail().equals("")){
                setContact(mViewEmail, place.getEmail(), R.drawable.ic_event_email);
            }else{
                mViewEmail.setVisibility(View.GONE);
            }

            if(place.getTelefone() != null && !place.getTelefone().equals("")){
                setContact(mViewTelephone, place.getTelefone(), R.drawable.ic_event_telephone);
            }else{
                mViewTelephone.setVisibility(View.GONE);
            }
        }

        /**
         * Dispatches on the clicked view's id; every action reads rioEventPlace, not the bound
         * item.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.email:
                    showEmail();
                    break;
                case R.id.site:
                    showBrowser();

                    break;
                case R.id.telephone:
                    showDial();

                    break;
                case R.id.btMaps:
                    showMaps();
                    break;
            }
        }

        /**
         * FLOOR truncates toward negative infinity instead of rounding to nearest. new
         * BigDecimal(double) keeps the exact binary value, so a value just below a decimal step
         * floors one step lower. Negative places are rejected.
         */
        public double round(double value, int places) {
            if (places < 0) throw new IllegalArgumentException();

            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(places, RoundingMode.FLOOR);
            return bd.doubleValue();
        }
    }

    /**
     * Looks up imageViewIcon and txtContact inside the given contact row, so each row layout must
     * contain both ids.
     */
    private void setContact(View view, String link, int drawable){
        view.setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView)view.findViewById(R.id.imageViewIcon);
        TextView txtContact = (TextView) view.findViewById(R.id.txtContact);
        txtContact.setText(link);
        imageView.setImageResource(drawable);
    }

    /**
     * Runs only when store is non-empty.
     */
    private void showMaps(){
        if(rioEventPlace.getStore() != null && !rioEventPlace.getStore().equals("")) {
            String store = rioEventPlace.getStore();
            // store must contain at least one comma; otherwise splitStore[1] throws
            // ArrayIndexOutOfBoundsException. Only the first two comma-separated parts are used,
            // placed after loc:, with the address in parentheses as the label.
            String[] splitStore = store.split(",");
            String myUrl = "http://maps.google.com/maps?q=loc:"+splitStore[0]+","+splitStore[1]+"("+ rioEventPlace.getEndereco()+")";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.setData(Uri.parse(myUrl));
            mContext.startActivity(intent);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void showDial(){
        if(rioEventPlace.getTelefone() != null && !rioEventPlace.getTelefone().equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Only parentheses are removed; spaces, dashes and other characters stay in the tel:
            // URI.
            String phone = rioEventPlace.getTelefone().replace("(", "");
            phone = phone.replace(")", "");
            Uri uri = Uri.parse("tel:" + phone);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.setData(uri);
            mContext.startActivity(intent);
        }
    }

    private void showBrowser(){
        if(rioEventPlace.getSite() != null && !rioEventPlace.getSite().equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse((rioEventPlace.getSite().startsWith("http") ? rioEventPlace.getSite() : ("http://" + rioEventPlace.getSite())));
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.setData(uri);
            mContext.startActivity(intent);
        }
    }

    private void showEmail(){
        if(rioEventPlace.getEmail() != null && !rioEventPlace.getEmail().equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("mailto:" + rioEventPlace.getEmail());
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.setData(uri);
            mContext.startActivity(intent);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder{
        TextView txtRoom;

        public SectionViewHolder(View itemView) {
            super(itemView);
            txtRoom = (TextView) itemView.findViewById(R.id.txtRoom);
        }

        /**
         * The row object is the environment name that setList stored for the title row.
         */
        public void bindItem(int position, Object section){
            txtRoom.setText((String)section);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView txtName;
        TextView txtHrs;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView)itemView.findViewById(R.id.txtName);
            txtHrs = (TextView)itemView.findViewById(R.id.txtProgramme);
        }

        /**
         * Each Ap becomes three lines (texto, dias, hours), with Ap blocks joined by single
         * newlines.
         */
        public void bindItem(int position, EventPlace eventPlace){
            txtName.setText(eventPlace.getNome().toUpperCase());

            if(eventPlace.getAp() != null && !eventPlace.getAp().isEmpty()){
                List<EventPlace.Ap> apList = eventPlace.getAp();
                StringBuilder stringBuilder = new StringBuilder();
                for(int i= 0; apList.size() > i; i++){
                    EventPlace.Ap mAp = apList.get(i);
                    String hr = mAp.getH();
                    // hr must be non-empty, or substring(-1, …) throws. Only one trailing ';' is
                    // dropped, and the remaining ones become " | ", so "10h;14h;" shows as "10h |
                    // 14h".
                    if(hr.substring(hr.length()-1,hr.length()).equals(";")){
                        hr = hr.substring(0, hr.length()-1);
                    }
                    if(i != 0) {
                        stringBuilder.append("\n");
                    }
                    String lineOne = mAp.getTexto().trim();
                    stringBuilder.append(lineOne).append("\n").append(mAp.getDias().trim()).append("\n").append(hr.replaceAll(";"," | "));
                }
                txtHrs.setText(stringBuilder);
            } else {
                // Clearing the text keeps a recycled holder from showing the previous event's
                // hours.
                txtHrs.setText("");
            }
        }
    }

    public class MyFooter extends RecyclerView.ViewHolder{

        TextView txtDescriptionResume;
        View mViewResume;

        TextView txtDescriptionService;
        View mViewService;

        public MyFooter(View itemView) {
            super(itemView);
            txtDescriptionResume = (TextView) itemView.findViewById(R.id.txtDescriptionResume);
            mViewResume = itemView.findViewById(R.id.linearResume);

            txtDescriptionService = (TextView) itemView.findViewById(R.id.txtDescriptionService);
            mViewService = itemView.findViewById(R.id.linearService);
        }

        /**
         * Each block is made visible only when its text is non-empty; this method never hides a
         * block, so otherwise it keeps its current visibility. The description is rendered as
         * HTML.
         */
        public void bindItem(int position, RioEventPlace place){
            if(place.getHorario() != null && !place.getHorario().equals("")){
                mViewService.setVisibility(View.VISIBLE);
                txtDescriptionService.setText(place.getHorario());
            }

            if(place.getDescricao() != null && !place.getDescricao().equals("")){
                mViewResume.setVisibility(View.VISIBLE);
                mViewResume.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_color));
                txtDescriptionResume.setText(Html.fromHtml(place.getDescricao()));
            }

        }

    }

}
