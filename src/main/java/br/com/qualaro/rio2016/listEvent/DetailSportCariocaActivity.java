/*
 * Shows one sport, read from the launching intent, as a header image plus a list of its locations,
 * and lets a logged-in user add or remove it as a favourite. Both the floating button and the
 * optional menu item call favorite(), which either sends a save request or looks up the local
 * Sugar record and sends a delete through the presenter. The presenter reports back through the
 * ListEventView callbacks. On success those callbacks update the local database, the selected flag
 * on rioSportsObject, the button and the menu icon, then post an ActionEventSportFavorite on the
 * EventBus. Tapping a location opens it in a map viewer.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.event.ActionEventSportFavorite;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.util.SimpleDividerItemDecoration;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.LocationEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsResponse;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.velletro.widget.aspectratio.ConstrainedImageView;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DetailSportCariocaActivity extends BaseDrawerActivity implements View.OnClickListener, ListEventView {

    /**
     * Extra keys that the launching intent must fill: the sport object and its GuideCategory, both
     * read as Serializable in onCreate.
     */
    public static final String RIO_SPORT_OBJECT = "eventSport";
    public static final String CATEGORY = "category";

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyView;

    @InjectView(R.id.imageViewPlace)
    ConstrainedImageView imageView;

    @InjectView(R.id.fab_btFavorite)
    FloatingActionButton btFavorite;

    private AdapterDetailSports adapter;
    private LinearLayoutManager llm;

    /**
     * rioSportsObject.isSelected() is the screen's record of whether the sport is a favourite, and
     * favorite() branches on it.
     */
    private RioSportsObject rioSportsObject;
    private GuideCategory guideCategory;

    private User user;



    private ListEventPresenter mPresenter;
    /**
     * Stays null whenever onCreateOptionsMenu skips inflating the favourite menu, which is why
     * every icon update checks it first.
     */
    private Menu mMenu;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_sport);
        ButterKnife.inject(this);

        // The extras must be read before initUI and initData, because both dereference
        // rioSportsObject.
        Bundle bundle = getIntent().getExtras();
        rioSportsObject = (RioSportsObject) bundle.getSerializable(RIO_SPORT_OBJECT);
        guideCategory = (GuideCategory) bundle.getSerializable(CATEGORY);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        if (rioSportsObject.getName() != null) {
            getSupportActionBar().setTitle(rioSportsObject.getName());
        }
        btFavorite.setOnClickListener(this);
        llm = new LinearLayoutManager(this);

        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // setHasFixedSize tells the RecyclerView that adapter changes won't alter its size, which
        // lets it skip some layout passes.
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(llm);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter gets this activity both as context and as the view that receives the
        // favourite callbacks below.
        mPresenter = new ListEventPresenterImpl(this, this);
        // The button starts in the favourite state that came with the sport object.
        btFavorite.setSelected(rioSportsObject.isSelected());
        // Adicionando o Divider que foi criado
        mRecyView.addItemDecoration(new SimpleDividerItemDecoration(this));
        if (rioSportsObject.getTopImage() != null && !rioSportsObject.getTopImage().equals("")) {
            Picasso.with(this).load(rioSportsObject.getTopImage().getUrl()).into(imageView);
        }
        // The adapter gets the whole sport object, and tapped rows come back through
        // onItemClickListener.
        adapter = new AdapterDetailSports(this, rioSportsObject, onItemClickListener);
        mRecyView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            case R.id.menu_favorite:
                favorite();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_btFavorite:
                favorite();
                break;
        }
    }

    /**
     * Does nothing when no user is logged in. Otherwise the selected flag picks between saving and
     * deleting, and the presenter callbacks change the state rather than this method.
     */
    private void favorite (){
        user = getCurrentUser();
        if (user != null) {
            if (!rioSportsObject.isSelected()) {
                // Defaults to an empty string. For example, a sport with no thumb image, or a
                // blank default URL, is saved with imageUrl "".
                String imageUrl = "";
                if (rioSportsObject.getThumbImage() != null
                        && rioSportsObject.getThumbImage().getDefaultImage() != null
                        && !rioSportsObject.getThumbImage().getDefaultImage().getUrl().isEmpty()) {
                    imageUrl = rioSportsObject.getThumbImage().getDefaultImage().getUrl();
                }

                // The full sport object is stored as JSON on the favourite, so it can be rebuilt
                // from the saved record.
                String json = new Gson().toJson(rioSportsObject);
                // The district is passed as empty because a sport has none. The category id comes
                // from guideCategory inside getFavorite.
                Favorite fav = getFavorite(String.valueOf(rioSportsObject.getId()), rioSportsObject.getPtName(), imageUrl, "", json);
                mPresenter.favorite(String.valueOf(user.getId()), new SaveFavoriteRequest(fav));
            }else {
                // The delete needs the stored record's own id, so the local favourite is found by
                // sport id plus category id.
                Favorite favorite = checkFavorite(String.valueOf(rioSportsObject.getId()), String.valueOf(guideCategory.id));
                if (favorite != null)
                {
                    mPresenter.favoriteDelete(String.valueOf(user.getId()), String.valueOf(favorite.getId()));
                }
                else{
                    // If nothing is stored locally, there is nothing to delete on the server. Only
                    // the UI flag, button and menu icon are reset, and no event is posted.
                    rioSportsObject.setSelected(false);
                    btFavorite.setSelected(rioSportsObject.isSelected());
                    if (mMenu != null) {
                        mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_off);
                    }
                }
            }
        }
    }

    /**
     * Adapter rows pass a LocationEvent as the object, and the cast relies on that.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void listener(Object object, int position) {
            LocationEvent locationEvent = (LocationEvent) object;
            showMaps(locationEvent);
        }
    };

    @Override
    public void onListFavoritesLoaded(ListFavorite listFavoritesResponse) {

    }

    @Override
    public void onListFavoritesError() {

    }

    @Override
    public void onListSuggestedFavoritesLoaded(ListFavorite listOffersResponse) {

    }

    @Override
    public void onListSuggestedFavoritesError() {

    }

    @Override
    public void onFavoriteSuccess(Favorite favorite) {
        // The confirmed favourite is kept in the local Sugar database, so checkFavorite can find
        // it later for deletion.
        SugarRecord.save(favorite);
        rioSportsObject.setSelected(true);
        btFavorite.setSelected(true);
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_on);
        }
        // Posts the updated sport so other screens listening on the EventBus can refresh their
        // favourite state.
        ActionEventSportFavorite actionEventSportFavorite = new ActionEventSportFavorite();
        actionEventSportFavorite.setRioSportsObject(rioSportsObject);
        EventBus.getDefault().post(actionEventSportFavorite);
    }

    @Override
    public void onDetailEventSuccess(ResponseDetailsObject response, RioEvent object) {

    }

    @Override
    public void onDetailEventError(String message) {

    }

    @Override
    public void onFavoriteDeleteSuccess(Favorite favorite) {
        // Removes the local copy so a later checkFavorite no longer finds it, which is the
        // counterpart of the save in onFavoriteSuccess.
        SugarRecord.delete(favorite);
        rioSportsObject.setSelected(false);
        btFavorite.setSelected(false);
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_off);
        }
        ActionEventSportFavorite actionEventSportFavorite = new ActionEventSportFavorite();
        actionEventSportFavorite.setRioSportsObject(rioSportsObject);
        EventBus.getDefault().post(actionEventSportFavorite);
    }

    @Override
    public void onListSportsSuccess(RioSportsResponse listSportsResponse) {

    }

    @Override
    public void onListEventSuccess(List<RioEvent> listResponseEvent) {

    }

    @Override
    public void onListEventPlaceSuccess(List<RioEventPlace> listResponseEventPlace, List<GuideRioFilter> allPlace) {

    }

    @Override
    public void onListEventError(String message) {

    }

    @Override
    public void onFavoriteError(String message) {
        // An empty server message falls back to the generic favourite error string.
        Toast.makeText(this, message.isEmpty() ? getString(R.string.message_error_favorite) : message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFavoriteDeleteError(String message) {
        Toast.makeText(this, message.isEmpty() ? getString(R.string.message_error_remove_favorite) : message, Toast.LENGTH_LONG).show();
    }

    /**
     * Every progress type maps to the same loading indicator.
     */
    @Override
    public void showProgress(BaseView.ProgressType progressType) {
        onLoadingStart();
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
    }

    @Override
    public void onConnectionFailed() {
        Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError() {

    }


    /**
     * Both conditions must match, so the same favorite_id under another category isn't returned.
     * The null check in favorite() handles the case where no row matches.
     */
    public Favorite checkFavorite(String idFavorite, String idCategory) {
        return Select.from(Favorite.class)
                .where(Condition.prop("favorite_id").eq(idFavorite))
                .where(Condition.prop("category_id").eq(idCategory))
                .first();
    }

    /**
     * idEvent is already a String, so String.valueOf leaves it as it is.
     */
    private Favorite getFavorite(String idEvent, String title, String imageUrl, String district, String json) {
        Favorite favorite = new Favorite();
        favorite.setFavoriteId(String.valueOf(idEvent));
        favorite.setCategoryId(String.valueOf(guideCategory.id));
        favorite.setTitle(title);
        favorite.setImageUrl(imageUrl);
        favorite.setDistrict(district);
        favorite.setReferenceJson(json);
        return favorite;
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // The favourite menu is inflated only when the sport has no top image, and only then is
        // mMenu set. Otherwise the floating button is the only favourite control.
        if (rioSportsObject.getTopImage() == null || rioSportsObject.getTopImage().equals("")) {
            getMenuInflater().inflate(R.menu.menu_favorite, menu);
            mMenu = menu;
        }
        // Matches the menu icon to the current state when the menu is built. The off icon is
        // presumably the layout default.
        if (rioSportsObject.isSelected() && mMenu != null) {
            mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_on);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void showMaps(LocationEvent locationEvent) {
        // Builds a maps query from latitude and longitude, with the address in parentheses as the
        // label. For example, -22.9, -43.2 and "Maracana" gives q=loc:-22.9,-43.2(Maracana).
        String geoUri = "http://maps.google.com/maps?q=loc:" + locationEvent.getLatitude() + "," + locationEvent.getLongitude() + "(" + locationEvent.getAddress() + ")";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        // setFlags replaces the flag value instead of adding to it, so only the second flag ends
        // up on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.setData(Uri.parse(geoUri));
        startActivity(intent);
    }
}
