/*
 * Games hub with buttons that open the results, schedule and medal-board screens. On creation it
 * starts three loads through the interactor: today's schedule from the web service, and the
 * country and modality lists from bundled assets. Each result is handed to ScheduleHelper for the
 * schedule screens. The loading indicator starts before the loads, and only the schedule callbacks
 * end it.
 */
package br.com.qualaro.rio2016.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.games.medals.MedalsActivity;
import br.com.qualaro.rio2016.games.schedule.ScheduleActivity;
import br.com.qualaro.rio2016.games.schedule.ScheduleHelper;
import br.com.qualaro.rio2016.guideCategory.GuideCategoryRioActivity;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.webservice.country.ListCountry;
import br.com.qualaro.rio2016.webservice.modality.ListModality;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

public class GamesActivity extends BaseDrawerActivity implements View.OnClickListener, OnGamesListener {

    private static final String TAG = GamesActivity.class.getSimpleName();

    PublisherAdRequest mAdRequest;

    GamesInteractor mInteractor;

    @InjectView(R.id.btResult)
    Button mButtonResult;

    @InjectView(R.id.btSchedule)
    Button mButtonSchedule;

    @InjectView(R.id.btMedalBoard)
    Button mButtonMedalBoard;

    @InjectView(R.id.imageViewBackground)
    ImageView imageViewBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);

        // Must follow setContentView so the buttons and image exist before setupButtons and
        // Picasso use them.
        ButterKnife.inject(this);

        mAdRequest = new PublisherAdRequest.Builder().build();

        mInteractor = new GamesInteractorImpl();

        // loadData runs before initUI. The asset loads call back synchronously here, while the
        // schedule result arrives later.
        loadData();
        initUI();
    }

    private void loadData() {
        // Ended only by onScheduleLoaded or onScheduleError; the asset callbacks do not touch the
        // indicator.
        onLoadingStart();

        mInteractor.getSchedule(this);
        mInteractor.loadListCountry(this, this);
        mInteractor.loadListModality(this, this);
    }

    @Override
    public void initUI() {
        super.initUI();

        setCurrentNavItem(R.id.nav_games);

        setupButtons();

        // Picasso loads the drawable into the image view without blocking onCreate.
        Picasso.with(this)
                .load(R.drawable.background_home)
                .into(imageViewBackground);
    }

    public void setupButtons() {
        mButtonResult.setOnClickListener(this);
        mButtonSchedule.setOnClickListener(this);
        mButtonMedalBoard.setOnClickListener(this);
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onClick(View v) {
        hideKeyboard();

        // Any other id does nothing beyond hiding the keyboard.
        switch (v.getId()) {
            case R.id.btSchedule:
                openSchedule();
                break;
            case R.id.btMedalBoard:
                openMedalBoard();
                break;
            case R.id.btResult:
                openResult();
                break;
        }
    }

    /**
     * The results button opens the guide category screen.
     */
    public void openResult() {
        Intent i = new Intent(GamesActivity.this, GuideCategoryRioActivity.class);
        startActivity(i);
    }

    public void openSchedule() {
        Intent intent = new Intent(GamesActivity.this, ScheduleActivity.class);
        startActivity(intent);
    }

    public void openMedalBoard() {
        Intent intent = new Intent(GamesActivity.this, MedalsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onScheduleLoaded(List<PlainSchedule> listSchedule) {
        // The list is stored under the time that setToMidnight gives for today, the same day the
        // interactor sent to the service. put replaces any list already stored under that key.
        Calendar today = Calendar.getInstance();
        long todayMillis = DateUtils.setToMidnight(today).getTimeInMillis();
        ScheduleHelper.mMapSchedule.put(todayMillis, listSchedule);
        onLoadingFinish();
    }

    @Override
    public void onScheduleError() {
        onLoadingFinish();
    }

    @Override
    public void onListModalityLoaded(ListModality listModality) {
        // Handed to ScheduleHelper's static setter; this activity keeps no copy of its own.
        ScheduleHelper.setListModality(listModality);
    }

    @Override
    public void onListCountryLoaded(ListCountry listCountry) {
        ScheduleHelper.setListCountry(listCountry);
    }
}
