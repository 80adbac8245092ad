/*
 * Turns a list of sports schedules into a flat RecyclerView list that SuperSLIM lays out in
 * sections. setList sorts the schedules and adds, in order, a date row when the day changes, an
 * hour/phase/place row when that text changes, and one content row per schedule. Each row also
 * stores the index of the date row that opens its section. getItemViewType reports each row's
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back to that type, binds it and sets the SuperSLIM section start. A content row shows a
 * head-to-head vote card when there are exactly two participants and one row per participant
 * otherwise, and every vote button reports to the shared OnItemClickListener.
 */
package br.com.qualaro.rio2016.games.fans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.country.Country;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.Schedule;
import br.com.qualaro.rio2016.webservice.schedule.participant.Participant;
import br.com.qualaro.rio2016.webservice.schedule.participant.athlete.Athlete;

import com.squareup.picasso.Picasso;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only for the Picasso image loads in the holders.
     */
    private final Context mContext;
    /**
     * Row list built by setList; adapter positions index straight into it.
     */
    private List<LineItem> mItems;
    /**
     * The schedule list last given to setList, sorted in place there.
     */
    private ListSchedule mListObject;
    /**
     * Package-private and possibly null; holders read it at click time, so with no listener a
     * click does nothing.
     */
    OnItemClickListener mListener;

    /**
     * Row types stored in LineItem.type and returned by getItemViewType; the casts in
     * onBindViewHolder rely on each type pairing with the holder that onCreateViewHolder creates
     * for it.
     */
    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_SECTION_DATE = 1;
    private static final int VIEW_TYPE_SECTION_HOUR = 2;

    /**
     * Holder for one schedule's content row; it switches between a two-sided vote card and a list
     * of participant rows built at bind time.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        Schedule mSchedule;
        /**
         * Reassigned on every bind that takes the two-participant country or team path.
         */
        String participantsNameA = "";
        String participantsNameB = "";
        String flagA = "";
        String flagB = "";

        /**
         * These initializers run after super(v) has set itemView, so the lookups find views in the
         * inflated item_fan_team layout.
         */
        LinearLayout mLayoutParticipants = (LinearLayout) itemView.findViewById(R.id.layout_participants);
        LinearLayout mLayoutContainer = (LinearLayout) itemView.findViewById(R.id.container);
        LinearLayout mLayoutFan = (LinearLayout) itemView.findViewById(R.id.layout_fan);
        LinearLayout mLayoutCountry = (LinearLayout) itemView.findViewById(R.id.layout_country);

        ImageView mImageParticipantA = (ImageView) itemView.findViewById(R.id.image_participant_a);
        ImageView mImageParticipantB = (ImageView) itemView.findViewById(R.id.image_participant_b);

        TextView mTextViewParticipantsA = (TextView) itemView.findViewById(R.id.participants_a);
        TextView mTextViewResultA = (TextView) itemView.findViewById(R.id.textview_result_a);
        TextView mTextViewResultB = (TextView) itemView.findViewById(R.id.textview_result_b);
        TextView mTextViewParticipantsB = (TextView) itemView.findViewById(R.id.participants_b);
        TextView mTextViewParticipantsX = (TextView) itemView.findViewById(R.id.participants_x);

        Button mButtonParticipantA = (Button) itemView.findViewById(R.id.button_team_a);
        Button mButtonParticipantB = (Button) itemView.findViewById(R.id.button_team_b);

        public ItemViewHolder(View v) {
            super(v);
        }

        /**
         * Picks a layout by participant count. With none, every section is hidden; with any count
         * other than two, bindAthlete builds one row per participant; with exactly two, the
         * head-to-head card is shown and its vote area is visible only while the schedule is
         * running. position and schedule are captured by the click listeners, so a later bind
         * replaces those listeners with new ones.
         */
        public void bindItem(final int position, final Schedule schedule) {
            mSchedule = schedule;



            Log.d("TAG", "participants "+mSchedule.getParticipants().size());
            if (mSchedule.getParticipants().isEmpty()) {
                mLayoutContainer.setVisibility(View.GONE);
                mLayoutCountry.setVisibility(View.GONE);
                mLayoutParticipants.setVisibility(View.GONE);
                mLayoutFan.setVisibility(View.GONE);

            }else {
                // A recycled holder still holds rows from an earlier bindAthlete, so they are
                // cleared on every non-empty bind before either path runs.
                mLayoutParticipants.removeAllViews();

                if (mSchedule.getParticipants().size() != 2) {//SINGLE
                    mLayoutFan.setVisibility(View.GONE);
                    mLayoutCountry.setVisibility(View.GONE);
                    mLayoutParticipants.setVisibility(View.VISIBLE);
                    bindAthlete(position);

                }else{
                    mLayoutFan.setVisibility(mSchedule.isRunning() ? View.VISIBLE : View.GONE);
                    mLayoutCountry.setVisibility(View.VISIBLE);
                    mLayoutContainer.setVisibility(View.VISIBLE);
                    mLayoutParticipants.setVisibility(View.GONE);


                    /*
                     * KIND
                     * COUNTRY (JOGA COM BANDEIRAS)
                     * TEAM (JOGA COM IMPORTAÇÃO REMOTA DE IMAGENS)
                     */

                    if (mSchedule.getKind().equals("country")) {
                        // For kind "country", names are the countries' ISO names and colors come
                        // from each participant's country. Only participants 0 and 1 are read, and
                        // the size check above guarantees both exist. A kind that is neither
                        // "country" nor "team" changes only visibility and leaves texts, images
                        // and listeners as the last bind set them.
                        final Participant participantA = mSchedule.getParticipants().get(0);
                        final Participant participantB = mSchedule.getParticipants().get(1);

                        Country countryA = participantA.getCountry();
                        Country countryB = participantB.getCountry();

                        flagA = mSchedule.getParticipants().get(0).getFlag();
                        flagB = mSchedule.getParticipants().get(1).getFlag();

                        participantsNameA = countryA.getIsoName();
                        participantsNameB = countryB.getIsoName();

                        // The placeholder is set before loading so a recycled view does not keep
                        // showing the previous flag while Picasso loads, or at all when the flag
                        // is empty.
                        mImageParticipantA.setImageResource(R.drawable.float_point);
                        mImageParticipantB.setImageResource(R.drawable.float_point);

                        // An empty flag string skips the load and leaves the placeholder.
                        if (!flagA.isEmpty()) {
                            Picasso.with(mContext)
                                    .load(flagA)
                                    .resize(48, 34)
                                    .into(mImageParticipantA);
                        }

                        if (!flagB.isEmpty()) {
                            Picasso.with(mContext)
                                    .load(flagB)
                                    .resize(48, 34)
                                    .into(mImageParticipantB);
                        }

                        mTextViewParticipantsA.setText(participantsNameA);
                        mTextViewParticipantsB.setText(participantsNameB);

                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, so the country colors must be in a form it accepts, such as
                        // "#RRGGBB".
                        int colorBackA = Color.parseColor(countryA.getBackgroundColor());
                        int colorBackB = Color.parseColor(countryB.getBackgroundColor());
                        int colorTextA = Color.parseColor(countryA.getTextColor());
                        int colorTextB = Color.parseColor(countryB.getTextColor());

                        // mutate() gives each button its own drawable state, so recoloring one
                        // does not recolor other views that share the same background resource.
                        Drawable background = mButtonParticipantA.getBackground().mutate();
                        Drawable backgroundB = mButtonParticipantB.getBackground().mutate();

                        // Only A's background is type-checked; B's is cast on the assumption that
                        // both buttons use the same shape drawable.
                        if (background instanceof GradientDrawable) {
                            GradientDrawable shapeDrawable = (GradientDrawable) background;
                            GradientDrawable shapeDrawableB = (GradientDrawable) backgroundB;
                            shapeDrawable.setColor(colorBackA);
                            shapeDrawableB.setColor(colorBackB);
                            mButtonParticipantA.setBackground(shapeDrawable);
                            mButtonParticipantB.setBackground(shapeDrawableB);
                        }

                        mButtonParticipantA.setTextColor(colorTextA);
                        mButtonParticipantB.setTextColor(colorTextB);


                        // The two percent values are treated as raw counts and turned into a 100%
                        // split: 30 and 10 give a total of 40, so percA is 75 and percB is 25.
                        // Declaring total as a float forces floating-point division. When both
                        // values are 0, percA is NaN, Math.round returns 0 and both sides show 0%.
                        int totalA = participantA.getPercent();
                        int totalB = participantB.getPercent();
                        float total = totalA + totalB;
                        float percA = (totalA / total) * 100;
                        float percB = 100 - percA;

                        mTextViewResultA.setText(String.valueOf(Math.round(percA))+"%");
                        mTextViewResultB.setText(String.valueOf(Math.round(percB))+"%");

                        // Each click reports the bound position, schedule and participant; nothing
                        // changes here, and the listener decides what a vote does.
                        mButtonParticipantA.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onVoteUp(position, schedule, participantA);
                                }
                            }
                        });

                        mButtonParticipantB.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onVoteUp(position, schedule, participantB);
                                }
                            }
                        });

                        Log.d("TAG", "Type: country - " + mSchedule.getKind() + " " + position);

                    } else if (mSchedule.getKind().equals("team")) {
                        // Mirrors the country branch, but names come from the athletes and colors
                        // from each athlete's country, so both participants need a non-null
                        // athlete with a country.
                        final Participant participantA = mSchedule.getParticipants().get(0);
                        final Participant participantB = mSchedule.getParticipants().get(1);

                        Athlete athleteA = participantA.getAthlete();
                        Athlete athleteB = participantB.getAthlete();

                        flagA = mSchedule.getParticipants().get(0).getFlag();
                        flagB = mSchedule.getParticipants().get(1).getFlag();

                        participantsNameA = athleteA.getName();
                        participantsNameB = athleteB.getName();

                        if (!flagA.isEmpty()) {
                            Picasso.with(mContext)
                                    .load(flagA)
                                    .resize(48, 34)
                                    .into(mImageParticipantA);
                        }

                        if (!flagB.isEmpty()) {
                            Picasso.with(mContext)
                                    .load(flagB)
                                    .resize(48, 34)
                                    .into(mImageParticipantB);
                        }

                        mTextViewParticipantsA.setText(participantsNameA);
                        mTextViewParticipantsB.setText(participantsNameB);

                        int colorBackA = Color.parseColor(athleteA.getCountry().getBackgroundColor());
                        int colorBackB = Color.parseColor(athleteB.getCountry().getBackgroundColor());
                        int colorTextA = Color.parseColor(athleteA.getCountry().getTextColor());
                        int colorTextB = Color.parseColor(athleteB.getCountry().getTextColor());

                        Drawable background = mButtonParticipantA.getBackground().mutate();
                        Drawable backgroundB = mButtonParticipantB.getBackground().mutate();

                        if (background instanceof GradientDrawable) {
                            GradientDrawable shapeDrawable = (GradientDrawable) background;
                            GradientDrawable shapeDrawableB = (GradientDrawable) backgroundB;
                            shapeDrawable.setColor(colorBackA);
                            shapeDrawableB.setColor(colorBackB);
                            mButtonParticipantA.setBackground(shapeDrawable);
                            mButtonParticipantB.setBackground(shapeDrawableB);
                        }

                        mButtonParticipantA.setTextColor(colorTextA);
                        mButtonParticipantB.setTextColor(colorTextB);

                        // Same split as the country branch: 1 and 3 give 25% and 75%.
                        int totalA = participantA.getPercent();
                        int totalB = participantB.getPercent();
                        float total = totalA + totalB;
                        float percA = (totalA / total) * 100;
                        float percB = 100 - percA;

                        mTextViewResultA.setText(String.valueOf(Math.round(percA)) + "%");
                        mTextViewResultB.setText(String.valueOf(Math.round(percB)) + "%");


                        mButtonParticipantA.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onVoteUp(position, schedule, participantA);
                                }
                            }
                        });

                        mButtonParticipantB.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onVoteUp(position, schedule, participantB);
                                }
                            }
                        });

                        Log.d("TAG", "Type: team - " + mSchedule.getKind());
                    }
                }
            }

        }

        /**
         * Inflates one item_fan_athlete row per participant into mLayoutParticipants, in list
         * order. Unlike the two-participant card, each row shows the participant's own percent
         * value as it is, not a share of a total.
         */
        private void bindAthlete(final int position) {
            for (final Participant participant : mSchedule.getParticipants()) {

                // attachToRoot is false, so the row gets layout params from the parent but is
                // added only by the addView at the end of the loop.
                final View view = LayoutInflater.from(mLayoutParticipants.getContext())
                        .inflate(R.layout.item_fan_athlete, mLayoutParticipants, false);

                LinearLayout mLayoutVote = (LinearLayout) view.findViewById(R.id.layout_vote);

                TextView mTextViewParticipants = (TextView) view.findViewById(R.id.participants);
                TextView mTextViewResult = (TextView) view.findViewById(R.id.textview_result);
                TextView mTextViewResultB = (TextView) view.findViewById(R.id.textview_result);

                ImageView mImageParticipant = (ImageView) view.findViewById(R.id.image_participant);

                Button mButtonParticipant = (Button) view.findViewById(R.id.button_team);

                String name = "";

                // Uses the athlete's name when there is an athlete and the country name otherwise,
                // so a participant without an athlete needs a country.
                if (participant.getAthlete() != null){
                    name = participant.getAthlete().getName();
                }else{
                    name = participant.getCountry().getName();
                }

                mTextViewParticipants.setText(name);

                String urlImage = participant.getFlag();

                Picasso.with(mContext)
                       .load(urlImage)
                        .resize(48, 34)
                        .into(mImageParticipant);

                // Each row's vote area follows the schedule's running state, as the fan area of
                // the two-participant card does.
                mLayoutVote.setVisibility(mSchedule.isRunning() ? View.VISIBLE : View.GONE);

                // Colors always come from the participant's country, even when the name came from
                // the athlete.
                int colorBack = Color.parseColor(participant.getCountry().getBackgroundColor());
                int colorText = Color.parseColor(participant.getCountry().getTextColor());

                Drawable background = mButtonParticipant.getBackground().mutate();

                if (background instanceof GradientDrawable) {
                    GradientDrawable shapeDrawable = (GradientDrawable) background;
                    shapeDrawable.setColor(colorBack);
                    mButtonParticipant.setBackground(shapeDrawable);
                }

                mButtonParticipant.setTextColor(colorText);

                mTextViewResult.setText(String.valueOf(participant.getPercent()) + "%");


                // mSchedule is the schedule set at the start of bindItem, the same one passed to
                // it.
                mButtonParticipant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onVoteUp(position, mSchedule, participant);
                        }
                    }
                });

                mLayoutParticipants.addView(view);
            }
        }

    }

    /**
     * Holder for a date row; its LineItem.object is the day string built in setList.
     */
    public class SectionViewHolderDate extends RecyclerView.ViewHolder {

        TextView mTextViewTitle = (TextView) itemView.findViewById(R.id.date);

        LineItem mItem;

        public SectionViewHolderDate(View v) {
            super(v);
        }

        public void bindItem(final int  position, final LineItem item) {
            mItem = item;
            String header = (String) item.object;
            mTextViewTitle.setText(header);
        }

    }


    /**
     * Holder for an hour row; its object is the "HH:mm - phase;;;place" string built in setList.
     */
    public class SectionViewHolderHour extends RecyclerView.ViewHolder {

        TextView mTextViewHour = (TextView) itemView.findViewById(R.id.hour);
        TextView mTextViewPlace = (TextView) itemView.findViewById(R.id.location);

        LineItem mItem;

        public SectionViewHolderHour(View v) {
            super(v);
        }

        public void bindItem(final int  position, final LineItem item) {
            mItem = item;
            // The -1 limit keeps trailing empty fields, so an empty place still gives two parts:
            // "14:00 - Final;;;" splits into "14:00 - Final" and "", and texts[1] exists.
            String[] texts = ((String)item.object).split(";;;", -1);
            mTextViewHour.setText(texts[0]);
            mTextViewPlace.setText(texts[1]);
        }

    }


    /**
     * One row of the flat list. object is a day string, an hour string or a Schedule, depending on
     * type, and sectionFirstPosition is the index of the date row that opens the row's section.
     */
    private static class LineItem {
        public int type;
        public Object object;
        public int sectionFirstPosition;
        public boolean isHeader;

        public LineItem(Object object, boolean isHeader, int sectionFirstPosition, int type) {
            this.isHeader = isHeader;
            this.object = object;
            this.sectionFirstPosition = sectionFirstPosition;
            this.type = type;
        }
    }

    /**
     * Callback for the host; onVoteUp receives the adapter position, the schedule and the chosen
     * participant.
     */
    public static interface OnItemClickListener {
        public void onVoteUp(int position, Schedule schedule, Participant participant);

        public void onItemClick(int position, Schedule item);
    }

    /**
     * Builds the rows at once with update false, so construction sends no change notification.
     */
    public FansAdapter(Context context, ListSchedule listItems, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mItems = new ArrayList<>();
        setList(listItems, false);
    }


    /**
     * Rebuilds the row list from scratch. The schedules are sorted in place by their natural
     * order. Each schedule then adds a date row when its formatted day differs from the previous
     * schedule's, an hour row when its hour/phase/place text differs, and always its content row.
     * Pass update true when the adapter already shows data, so that notifyDataSetChanged refreshes
     * the view.
     */
    public void setList(ListSchedule list, boolean update) {

        mListObject = list;

        int sectionManager = -1;

        String  lastHeader = "";
        String  lastSubHeader = "";

        int headerCount = 0;
        int sectionFirstPosition = 0;

        mItems.clear();

        Collections.sort(mListObject);

        for (int i = 0; i < mListObject.size(); i++) {

            // Start times are parsed with the pattern below, then minutes and seconds are set to
            // zero, so schedules at 14:10 and 14:45 with the same phase and place share one
            // "14:00" hour row.
            long start = DateUtils.stringDate2Millis(mListObject.get(i).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            // ";;;" joins the display text and the place so that SectionViewHolderHour can split
            // them again.
            String subheader = DateUtils.millisToDateString(calendar.getTimeInMillis(), "HH:mm") + " - " + mListObject.get(i).getPhase()+";;;"+mListObject.get(i).getPlace();
            // The day label follows the app language: "dd 'de' MMMM" for Portuguese and "MMMM dd"
            // otherwise. Only the day is shown, so setting minutes to zero does not change it.
            String header = DateUtils.millisToDateString(calendar.getTimeInMillis(), LanguageUtil.isPortuguese() ? "dd 'de' MMMM" : "MMMM dd");

            // A new day starts a section. sectionFirstPosition becomes the index this date row is
            // about to take, and each following hour and content row copies it until the next day.
            // Days are compared only with the previous schedule, so rows group together only where
            // equal days are adjacent in the sorted order.
            if (!lastHeader.equals(header)) {
                sectionManager = (sectionManager + 1) % 2;
                sectionFirstPosition = mItems.size();
                lastHeader = header;
                headerCount += 1;
                mItems.add(new LineItem(header, true, sectionFirstPosition, VIEW_TYPE_SECTION_DATE));
            }

            if (!lastSubHeader.equals(subheader)) {
                lastSubHeader = subheader;
                mItems.add(new LineItem(subheader, false, sectionFirstPosition, VIEW_TYPE_SECTION_HOUR));
            }

            mItems.add(new LineItem(mListObject.get(i), false, sectionFirstPosition, VIEW_TYPE_CONTENT));


        }

        if (update) {
            notifyDataSetChanged();
        }


    }

    /**
     * Maps each row type to its layout and holder; any unknown type falls back to the content
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_SECTION_HOUR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fan_hour, parent, false);
            holder = new SectionViewHolderHour(view);
        } else if (viewType == VIEW_TYPE_SECTION_DATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fan_date, parent, false);
            holder = new SectionViewHolderDate(view);
        } else if (viewType == VIEW_TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fan_team, parent, false);
            holder = new ItemViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fan_team, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // SuperSLIM needs GridSLM.LayoutParams on every row. The existing params are converted,
        // set to use the linear section manager and, after binding, given the section's first
        // position.
        LineItem item = mItems.get(position);
        final View itemView = holder.itemView;
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        lp.setSlm(LinearSLM.ID);

        // The type stored on the row picks the cast, and getItemViewType returned that same type,
        // so the holder has the matching class.
        if (item.type == VIEW_TYPE_SECTION_HOUR) {
            ((SectionViewHolderHour)holder).bindItem(position, item);
        }else if (item.type == VIEW_TYPE_SECTION_DATE) {
            ((SectionViewHolderDate)holder).bindItem(position, item);
        }else if (item.type == VIEW_TYPE_CONTENT){
            ((ItemViewHolder) holder).bindItem(position, (Schedule) item.object);
        }

        lp.setFirstPosition(item.sectionFirstPosition);
        itemView.setLayoutParams(lp);

        Log.d("TAG", "onBindViewHolder "+position);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
