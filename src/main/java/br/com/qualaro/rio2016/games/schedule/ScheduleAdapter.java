/*
 * Turns one day's schedule entries into a flat row list for a RecyclerView laid out by the
 * SuperSLIM section layout manager, with an hour header above each run of entries that start in
 * the same clock hour. setList sorts the entries, builds LineItem rows and records each row's
 * section start. getItemViewType picks a layout, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder fills it and sets the section layout params. When the day value equals one
 * of two fixed constants, a ceremony row is added before or after the entries. Taps on entry rows
 * reach OnItemClickListener.
 */
package br.com.qualaro.rio2016.games.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.webservice.country.Country;
import br.com.qualaro.rio2016.webservice.modality.Modality;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;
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

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list whose index is the adapter position; each row holds a header label, a schedule
     * entry or a ceremony marker.
     */
    private final List<LineItem> mItems;
    private final Context mContext;
    private List<PlainSchedule> mListSchedule;
    /**
     * Millisecond day value from the constructor, compared for exact equality with OPEN_CEREMONY
     * and CLOSE_CEREMONY in setList and CeremonyViewHolder.
     */
    private long mDay = 0;
    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder and onBindViewHolder; each
     * value maps to one layout and one holder class.
     */
    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_CEREMONY = 2;

    /**
     * May be null; the click handler checks it before calling.
     */
    OnItemClickListener mListener;

    private long OPEN_CEREMONY = 1470366000000L;
    private long CLOSE_CEREMONY = 1471748400000L;

    /**
     * Rebuilds mItems from the given list and returns the adapter position of the header whose
     * hour text matches the current hour, or 0 when none does. It sorts the caller's list in place
     * by PlainSchedule's own ordering. Only consecutive entries with the same hour text share a
     * section, so an hour that reappears after a different one opens a new section. It changes
     * mItems without notifying the RecyclerView, so a caller reusing the adapter must do that.
     */
    public int setList(List<PlainSchedule> listSchedule) {
        int indexCurrentHour = 0;
        mListSchedule = listSchedule;
        mItems.clear();
        Collections.sort(listSchedule);
        String lastHeader = "";
        int sectionManager = -1;
        int headerCount = 0;
        // Adapter position of the current section's header; every row added below carries it.
        int sectionFirstPosition = 0;

        // The opening ceremony row takes position 0, so every later row shifts by one, which the
        // offset in the header calculation below accounts for.
        if (mDay == OPEN_CEREMONY) {
            mItems.add(new LineItem("open", false, sectionFirstPosition, VIEW_TYPE_CEREMONY));
            sectionFirstPosition = 1;
        }

        for (int i = 0; i < listSchedule.size(); i++) {
            long start = DateUtils.stringDate2Millis(listSchedule.get(i).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");
            // The start is truncated to the whole hour in the default time zone, so starts at
            // 09:10 and 09:40 format to the same header text.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // The current time is truncated the same way so its hour text can be compared with
            // each header; only the hour text is compared, not the date.
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.set(Calendar.MINUTE, 0);
            calendarNow.set(Calendar.SECOND, 0);
            calendarNow.set(Calendar.MILLISECOND, 0);

            String header = DateUtils.millisToDateString(calendar.getTimeInMillis(), "HH:mm");
            String headerNow = DateUtils.millisToDateString(calendarNow.getTimeInMillis(), "HH:mm");
            if (!lastHeader.equals(header)) {
                sectionManager = (sectionManager + 1) % 2;
                // Header position is entries so far plus headers so far plus one for an opening
                // ceremony row. Example on the opening day with starts 09:10, 09:40 and 10:05:
                // ceremony at 0; i=0 gives 0+0+1=1, header at 1 and entry at 2; i=1 adds its entry
                // at 3; i=2 gives 2+1+1=4, header at 4 and entry at 5.
                sectionFirstPosition = i + headerCount + (mDay == OPEN_CEREMONY ? 1 : 0);
                lastHeader = header;
                headerCount++;
                mItems.add(new LineItem(header, true, sectionFirstPosition, VIEW_TYPE_HEADER));
                if (header.equals(headerNow)) {
                    indexCurrentHour = sectionFirstPosition;
                }
            }
            // Each entry row carries the position of the header it sits under.
            mItems.add(new LineItem(listSchedule.get(i), false, sectionFirstPosition, VIEW_TYPE_CONTENT));
        }

        // The closing ceremony row goes after all entries and carries the last section's first
        // position, or 0 when the list is empty and no header was made.
        if (mDay == CLOSE_CEREMONY) {
            mItems.add(new LineItem("close", false, sectionFirstPosition, VIEW_TYPE_CEREMONY));
        }
        return indexCurrentHour;
    }

    /**
     * mItems must exist before setList runs, since setList clears it; the returned current-hour
     * position is not kept here.
     */
    public ScheduleAdapter(Context context, List<PlainSchedule> listSchedule, long day, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mDay = day;
        mItems = new ArrayList<>();
        setList(listSchedule);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view;

        // A view type outside the three constants leaves holder null.
        switch (viewType) {
            case VIEW_TYPE_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_team, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_header, parent, false);
                holder = new SectionViewHolder(view);
                break;
            case VIEW_TYPE_CEREMONY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_opening_event, parent, false);
                holder = new CeremonyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LineItem item = mItems.get(position);
        View itemView = holder.itemView;

        // Wraps the existing params as SuperSLIM grid params and selects the linear section
        // manager, so each section is laid out by it.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        lp.setSlm(LinearSLM.ID);

        // The cast follows viewType, the same value getItemViewType gave onCreateViewHolder for
        // this position, so the holder class matches the row kind.
        switch (item.viewType) {

            case VIEW_TYPE_CONTENT:
                final PlainSchedule schedule = (PlainSchedule) item.object;
                ((ItemViewHolder) holder).bindItem(position, schedule);
                break;
            case VIEW_TYPE_HEADER:
                ((SectionViewHolder) holder).bindItem(position, item);
                break;
            case VIEW_TYPE_CEREMONY:
                ((CeremonyViewHolder) holder).bindItem(position, item);
                break;
        }

        // These two values tell the layout manager which rows start sections and where each
        // section begins; they are set on every bind because holders are recycled across rows.
        lp.isHeader = item.isHeader;
        lp.setFirstPosition(item.sectionFirstPosition);
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, PlainSchedule schedule);
    }

    /**
     * One row of the flat list: object is a String label for header and ceremony rows and a
     * PlainSchedule for entry rows.
     */
    private static class LineItem {

        public int sectionFirstPosition;
        public boolean isHeader;
        public Object object;
        public int viewType;


        public LineItem(Object object, boolean isSection, int sectionFirstPosition, int viewType) {
            this.isHeader = isSection;
            this.object = object;
            this.sectionFirstPosition = sectionFirstPosition;
            this.viewType = viewType;
        }
    }

    /**
     * Holder for an entry row; the last bound entry and the flag and name strings sit in fields
     * that each bind overwrites.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageSport;
        ImageView mImageParticipantA;
        ImageView mImageParticipantB;
        ImageView participantFlag;
        TextView mTextViewTitle;
        TextView mTextViewSubtitle;
        TextView mTextViewLocation;
        TextView mTextViewHour;
        TextView mTextViewParticipantsA;
        TextView mTextViewParticipantsB;
        TextView mTextViewParticipantsX;
        LinearLayout mLayoutGameInfo;
        LinearLayout mLayoutParticipants;
        RelativeLayout mLayoutItem;
        String urlImage;
        String participantsNameA = "";
        String participantsNameB = "";
        String flagA = "";
        String flagB = "";
        PlainSchedule mPlainSchedule;
        Schedule mSchedule;


        public ItemViewHolder(View v) {
            super(v);
            mImageSport = (ImageView) itemView.findViewById(R.id.image);
            mImageParticipantA = (ImageView) itemView.findViewById(R.id.image_participant_a);
            mImageParticipantB = (ImageView) itemView.findViewById(R.id.image_participant_b);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.title);
            mTextViewSubtitle = (TextView) itemView.findViewById(R.id.subtitle);
            mTextViewLocation = (TextView) itemView.findViewById(R.id.location);
            mTextViewHour = (TextView) itemView.findViewById(R.id.hour);
            mTextViewParticipantsA = (TextView) itemView.findViewById(R.id.participants_a);
            mTextViewParticipantsB = (TextView) itemView.findViewById(R.id.participants_b);
            mTextViewParticipantsX = (TextView) itemView.findViewById(R.id.participants_x);
            mLayoutGameInfo = (LinearLayout) itemView.findViewById(R.id.layout_game_info);
            mLayoutParticipants = (LinearLayout) itemView.findViewById(R.id.layout_participants);
            mLayoutItem = (RelativeLayout) itemView.findViewById(R.id.container);
        }

        /**
         * Fills the row from a PlainSchedule, looking up the modality and both countries by id
         * through ScheduleHelper. The modality lookup must find a match, since its name and image
         * are read without a null check.
         */
        public void bindItem(int position, PlainSchedule schedule) {
            mPlainSchedule = schedule;
            Modality modality = ScheduleHelper.getListModality().getById(schedule.getModalityId());
            mTextViewTitle.setText(modality.getName().toUpperCase());
            mTextViewSubtitle.setText(mPlainSchedule.getPhase() != null && !mPlainSchedule.getPhase().isEmpty() ? mPlainSchedule.getPhase() : "-");
            if (mPlainSchedule.getPlace() != null) {
                mTextViewLocation.setText(mPlainSchedule.getPlace());
            }
            long start = DateUtils.stringDate2Millis(mPlainSchedule.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");

            mTextViewHour.setText(DateUtils.millisToDateString(start, "HH:mm"));

            Picasso.with(mContext).load(modality.getImage().getThumb().getUrl()).into(mImageSport);

            // Participant rows are filled only by the other bind path, so they are hidden here.
            mLayoutParticipants.setVisibility(View.GONE);


            // Flags are reset to the placeholder before any load, so a recycled row does not keep
            // the previous entry's flags when the new entry has none.
            mImageParticipantA.setImageResource(R.drawable.float_point);
            mImageParticipantB.setImageResource(R.drawable.float_point);

            mTextViewParticipantsX.setVisibility(View.VISIBLE);


            // Country ids -1 and -2 skip the lookup and hide the game info, as does a failed
            // lookup of either country.
            if ((mPlainSchedule.getCountry1() != -1 && mPlainSchedule.getCountry1() != -2)) {
                Country countryA = ScheduleHelper.getListCountry().getById(mPlainSchedule.getCountry1());
                Country countryB = ScheduleHelper.getListCountry().getById(mPlainSchedule.getCountry2());
                if(countryA != null && countryB!= null) {
                    flagA = countryA.getFlag().getThumb().getUrl();
                    flagB = countryB.getFlag().getThumb().getUrl();

                    participantsNameA = countryA.getIsoName();
                    participantsNameB = countryB.getIsoName();

                    if (flagA != null && !flagA.isEmpty()) {
                        Picasso.with(mContext).load(flagA).resize(48, 34).into(mImageParticipantA);
                    }

                    if (flagB != null && !flagB.isEmpty()) {
                        Picasso.with(mContext).load(flagB).resize(48, 34).into(mImageParticipantB);
                    }
                    mTextViewParticipantsA.setText(participantsNameA);
                    mTextViewParticipantsB.setText(participantsNameB);

                    mTextViewParticipantsA.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mTextViewParticipantsB.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mLayoutGameInfo.setVisibility(View.VISIBLE);
                }else{
                    mLayoutGameInfo.setVisibility(View.GONE);
                }
            }  else{
                mLayoutGameInfo.setVisibility(View.GONE);
            }

            // The click reports the position and entry captured at bind time, so a row moved
            // without a rebind still reports its old position.
            mLayoutItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, schedule);
                    }
                }
            });
        }


        /**
         * Fills the row from a Schedule that carries its modality and participants directly.
         * getKind must be non-null, and the country and team branches read the first two
         * participants, so those kinds need at least two.
         */
        public void bindItem(int position, Schedule schedule) {
            mSchedule = schedule;
            mTextViewTitle.setText(mSchedule.getModality().getName().toUpperCase());
            mTextViewSubtitle.setText(mSchedule.getPhase() != null && !mSchedule.getPhase().isEmpty() ? mSchedule.getPhase() : "-");
            if (mSchedule.getPlace() != null) {
                mTextViewLocation.setText(mSchedule.getPlace());
            }
            long start = DateUtils.stringDate2Millis(mSchedule.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");

            mTextViewHour.setText(DateUtils.millisToDateString(start, "HH:mm"));

            Picasso.with(mContext).load(mSchedule.getModality().getImage().getThumb().getUrl()).into(mImageSport);

            LinearLayout.LayoutParams layoutParamsParticipants = (LinearLayout.LayoutParams) mLayoutParticipants.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsGameInfo = (RelativeLayout.LayoutParams) mLayoutGameInfo.getLayoutParams();

            // Participant views and names left from an earlier bind of this recycled holder are
            // cleared before the new entry is filled in.
            mLayoutParticipants.removeAllViews();
            mTextViewParticipantsA.setText("");
            mTextViewParticipantsB.setText("");


            mImageParticipantA.setImageResource(R.drawable.float_point);
            mImageParticipantB.setImageResource(R.drawable.float_point);

            // Athlete entries list their participants one by one, so the separator between two
            // sides is hidden for them.
            mTextViewParticipantsX.setVisibility(mSchedule.getKind().equals("athlete") ? View.GONE : View.VISIBLE);


            if (mSchedule.getParticipants() != null && !mSchedule.getParticipants().isEmpty()) {
                mLayoutGameInfo.setVisibility(View.VISIBLE);

                if (mSchedule.getKind().equals("country")) {
                    Country countryA = mSchedule.getParticipants().get(0).getCountry();
                    Country countryB = mSchedule.getParticipants().get(1).getCountry();
                    flagA = mSchedule.getParticipants().get(0).getFlag();
                    flagB = mSchedule.getParticipants().get(1).getFlag();

                    participantsNameA = countryA.getIsoName();
                    participantsNameB = countryB.getIsoName();

                    if (flagA != null && !flagA.isEmpty()) {
                        Picasso.with(mContext).load(flagA).resize(48, 34).into(mImageParticipantA);
                    }

                    if (flagB != null && !flagB.isEmpty()) {
                        Picasso.with(mContext).load(flagB).resize(48, 34).into(mImageParticipantB);
                    }
                    mTextViewParticipantsA.setText(participantsNameA);
                    mTextViewParticipantsB.setText(participantsNameB);

                    mTextViewParticipantsA.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mTextViewParticipantsB.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                } else if (mSchedule.getKind().equals("team")) {
                    Athlete athleteA = mSchedule.getParticipants().get(0).getAthlete();
                    Athlete athleteB = mSchedule.getParticipants().get(1).getAthlete();
                    flagA = mSchedule.getParticipants().get(0).getFlag();
                    flagB = mSchedule.getParticipants().get(1).getFlag();

                    participantsNameA = athleteA.getName();
                    participantsNameB = athleteB.getName();

                    if (flagA != null && !flagA.isEmpty()) {
                        Picasso.with(mContext).load(flagA).resize(48, 34).into(mImageParticipantA);
                    }
                    if (flagB != null && !flagB.isEmpty()) {
                        Picasso.with(mContext).load(flagB).resize(48, 34).into(mImageParticipantB);
                    }
                    mTextViewParticipantsA.setText(participantsNameA);
                    mTextViewParticipantsB.setText(participantsNameB);

                    // Team names get width 0 here, unlike the wrap-content width used for country
                    // names.
                    mTextViewParticipantsA.getLayoutParams().width = 0;
                    mTextViewParticipantsB.getLayoutParams().width = 0;
                } else if (mSchedule.getKind().equals("athlete")) {
                    flagA = "";
                    flagB = "";
                    // Inflates one row per participant into mLayoutParticipants, each with the
                    // athlete's name and flag.
                    for (Participant participant : mSchedule.getParticipants()) {

                        View view = LayoutInflater.from(mLayoutParticipants.getContext()).inflate(R.layout.item_schedule_athlete, mLayoutParticipants, false);
                        TextView participantName = (TextView) view.findViewById(R.id.name_participant);
                        participantFlag = (ImageView) view.findViewById(R.id.image_participant);
                        participantName.setText(participant.getAthlete().getName());
                        urlImage = participant.getFlag();
                        Picasso.with(mContext).load(urlImage).into(participantFlag);
                        mLayoutParticipants.addView(view);
                    }

                }

                // Both widths are reset to wrap content and applied again, then layout is
                // requested so the containers are measured again for the new content.
                layoutParamsParticipants.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParamsGameInfo.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                mLayoutParticipants.setLayoutParams(layoutParamsParticipants);
                mLayoutGameInfo.setLayoutParams(layoutParamsGameInfo);

                mLayoutParticipants.requestLayout();
                mLayoutParticipants.invalidate();
                mLayoutGameInfo.requestLayout();
                mLayoutGameInfo.invalidate();
            } else {
                mLayoutGameInfo.setVisibility(View.GONE);
            }

            mLayoutItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewTitle;
        LineItem mItem;

        public SectionViewHolder(View v) {
            super(v);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.title_hour_section);
        }

        /**
         * The row's object is the hour label built in setList.
         */
        public void bindItem(int position, LineItem item) {
            mItem = item;
            String header = (String) item.object;

            mTextViewTitle.setText(header);
        }
    }

    public class CeremonyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewTitle;
        LineItem mItem;

        public CeremonyViewHolder(View v) {
            super(v);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.title);
        }

        /**
         * The title comes from mDay rather than from the row's object; a day matching neither
         * constant leaves the title as inflated.
         */
        public void bindItem(int position, LineItem item) {
            mItem = item;

            if (mDay == OPEN_CEREMONY) {
                mTextViewTitle.setText(R.string.opening_ceremony);
            } else if (mDay == CLOSE_CEREMONY) {
                mTextViewTitle.setText(R.string.ending_ceremony);
            }

        }
    }
}
