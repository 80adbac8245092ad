/*
 * Shows one place from the guide. onCreate reads the place and its category from the intent
 * extras. initData loads the header image, parses the place's programming JSON into environments
 * and hands the place to the list adapter; initUI then wires the favorite button, the list and the
 * action bar. Favoriting goes through the presenter, and the success callbacks update the local
 * Sugar table, the button, the menu icon and post an ActionEventRioPlaceFavorite on the default
 * EventBus. The place's selected flag is the state that the button, the menu and favorite() all
 * read, and most ListEventView callbacks are left empty here.
 */
package br.com.qualaro.rio2016.listEvent;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.event.ActionEventRioPlaceFavorite;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.DisableableCoordinatorLayout;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.Environments;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsResponse;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velletro.widget.aspectratio.ConstrainedImageView;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.picasso.Picasso;
import com.tonicartos.superslim.LayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailEventPlaceActivity extends BaseDrawerActivity implements View.OnClickListener,ListEventView {

    @InjectView(R.id.imageViewPlace)
    ConstrainedImageView imageView;
    @InjectView(R.id.fab_btFavorite)
    FloatingActionButton btFavorite;
    @InjectView(R.id.appbar)
    AppBarLayout appBar;
    @InjectView(R.id.main_content)
    DisableableCoordinatorLayout mDisableableCoordinatorLayout;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerView;
    private AdapterDetailEventPlace adapter;
    /**
     * Extra keys read in onCreate: the intent must carry a serializable RioEventPlace under
     * RIO_PLACE_OBJECT and a GuideCategory under CATEGORY, because both are cast and dereferenced
     * later without null checks.
     */
    public static final String RIO_PLACE_OBJECT = "eventPlace";
    public static final String CATEGORY = "category";
    private User user;
    private RioEventPlace rioEventPlace;
    private Menu mMenu;
    private ListEventPresenter mPresenter;
    private GuideCategory guideCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_event_place);
        ButterKnife.inject(this);
        Bundle extras = getIntent().getExtras();
        guideCategory = (GuideCategory) extras.getSerializable(CATEGORY);
        rioEventPlace = (RioEventPlace) extras.getSerializable(RIO_PLACE_OBJECT);
        AnalyticsUtil.logScreen(this,R.string.screen_detail_estabilishment);
        // initData runs first, so the presenter exists and the adapter is attached before initUI
        // gives the RecyclerView its LayoutManager.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        btFavorite.setOnClickListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LayoutManager layoutManager = new LayoutManager(DetailEventPlaceActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        // Without a name, the action bar keeps whatever title it already had.
        if (rioEventPlace.getName() != null)
            getSupportActionBar().setTitle(rioEventPlace.getName());
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new ListEventPresenterImpl(this, this);
        // A non-empty thumbnail URL is loaded into the header by Picasso. With no image, the app
        // bar is collapsed without animation and scroll passing on the coordinator layout is
        // turned off. onCreateOptionsMenu tests this same condition to decide whether to add the
        // favorite menu item.
        if (rioEventPlace.getImgThumb() != null && !rioEventPlace.getImgThumb().equals("")) {
            Picasso.with(this).load(rioEventPlace.getImgThumb()).into(imageView);

        }else{
            mDisableableCoordinatorLayout.setPassScrolling(false);
            appBar.setExpanded(false,false);
        }
        // The button's selected state mirrors the place's flag from the start.
        btFavorite.setSelected(rioEventPlace.isSelected());
        // Runs before the adapter is built, so the environment list is already set on the place
        // passed in.
        converterProgramming();
        adapter = new AdapterDetailEventPlace(this,rioEventPlace,null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Home closes the screen, and the favorite menu item toggles exactly like the floating
        // button.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            case R.id.menu_favorite:
                favorite();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when the place has no thumbnail. Otherwise mMenu stays null,
        // and every later icon update is skipped. For example, a place with an image shows only
        // the floating button.
        if (rioEventPlace.getImgThumb() == null || rioEventPlace.getImgThumb().equals("")) {
            getMenuInflater().inflate(R.menu.menu_favorite, menu);
            mMenu = menu;
        }
        // Only the "on" icon is set here; an unselected item keeps the icon from the menu
        // resource.
        if (rioEventPlace.isSelected()) {
            if (mMenu != null)
                mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_on);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_btFavorite:
                favorite();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a current user. If the place is unselected, the whole place is
     * serialized with Gson as the favorite's reference JSON and a save request goes to the
     * presenter; the flag and button change only later, in onFavoriteSuccess. If it is selected,
     * the local row is looked up and a server delete is requested with its stored id.
     */
    private void favorite() {
        user = getCurrentUser();
        if (user != null) {
            if (!rioEventPlace.isSelected()) {
                Gson gson = new Gson();
                String json = gson.toJson(rioEventPlace);
                Favorite favorite = getFavorite(rioEventPlace.getId(), rioEventPlace.getName(),
                        rioEventPlace.getImgThumb(),rioEventPlace.getBairro(), json);
                mPresenter.favorite(String.valueOf(user.getId()),
                        new SaveFavoriteRequest(favorite));

            } else {
                // The lookup key is the place id plus this screen's category id, the same pair
                // getFavorite stores. For example, place "42" saved under category 1 and reopened
                // under category 2 finds no row.
                Favorite favorite = checkFavorite(rioEventPlace.getId(), String.valueOf(guideCategory.id));
                if (favorite != null)
                    mPresenter.favoriteDelete(String.valueOf(user.getId()), String.valueOf(favorite.getId()));
                else {
                    // With no local row, only the flag, button and icon are reset, and no request
                    // is made.
                    rioEventPlace.setSelected(false);
                    btFavorite.setSelected(rioEventPlace.isSelected());
                    if (mMenu != null)
                        mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_off);
                }
            }

        }
    }

    @Override
    public void onListFavoritesLoaded(ListFavorite listFavorite) {

    }

    @Override
    public void onListFavoritesError() {

    }

    @Override
    public void onListSuggestedFavoritesLoaded(ListFavorite listFavorite) {

    }

    @Override
    public void onListSuggestedFavoritesError() {

    }

    @Override
    public void onFavoriteSuccess(Favorite favorite) {
        // Storing the returned favorite locally lets checkFavorite find it later and supply its id
        // for deletion.
        SugarRecord.save(favorite);
        rioEventPlace.setSelected(true);
        btFavorite.setSelected(true);
        if (mMenu != null)
            mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_on);
        ActionEventRioPlaceFavorite actionEventRioPlaceFavorite = new ActionEventRioPlaceFavorite();
        actionEventRioPlaceFavorite.setRioEventPlace(rioEventPlace);
        // Posts the updated place so any subscriber on the default bus sees the new flag.
        EventBus.getDefault().post(actionEventRioPlaceFavorite);

    }

    @Override
    public void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent) {

    }

    @Override
    public void onDetailEventError(String error) {

    }

    @Override
    public void onFavoriteDeleteSuccess(Favorite favorite) {
        // Removes the local row, so the next toggle takes the save path again.
        SugarRecord.delete(favorite);
        rioEventPlace.setSelected(false);
        btFavorite.setSelected(false);
        if (mMenu != null)
            mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_off);
        ActionEventRioPlaceFavorite actionEventRioPlaceFavorite = new ActionEventRioPlaceFavorite();
        actionEventRioPlaceFavorite.setRioEventPlace(rioEventPlace);
        EventBus.getDefault().post(actionEventRioPlaceFavorite);
    }

    @Override
    public void onListSportsSuccess(RioSportsResponse rioSportsResponse) {

    }

    @Override
    public void onListEventSuccess(List<RioEvent> rioEvents) {

    }

    @Override
    public void onListEventPlaceSuccess(List<RioEventPlace> rioEventPlaces, List<GuideRioFilter> neighborhoods) {

    }

    @Override
    public void onListEventError(String error) {

    }

    @Override
    public void onFavoriteError(String error) {
        // An empty message is replaced with the string resource for a failed favorite.
        Toast.makeText(this, error.isEmpty() ? getString(R.string.message_error_favorite)
                : error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFavoriteDeleteError(String error) {
        // An empty message is replaced with the string resource for a failed removal.
        Toast.makeText(this, error.isEmpty() ? getString(R.string.message_error_remove_favorite)
                : error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // The progress type is ignored; every type shows the base activity's loading state.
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
     * Sugar maps the favoriteId and categoryId fields to these snake-case columns. first() returns
     * the first row matching both conditions, or null when there is none, and favorite() branches
     * on that null.
     */
    public Favorite checkFavorite(String id, String category) {
        return Select.from(Favorite.class)
                .where(Condition.prop("favorite_id").eq(id))
                .where(Condition.prop("category_id").eq(category))
                .first();
    }

    /**
     * Builds an unsaved Favorite whose category is this screen's guideCategory id, matching the
     * key checkFavorite queries by.
     */
    private Favorite getFavorite(String id, String title, String url, String district, String referenceJson) {
        Favorite favorite = new Favorite();
        favorite.setFavoriteId(String.valueOf(id));
        favorite.setCategoryId(String.valueOf(guideCategory.id));
        favorite.setTitle(title);
        favorite.setImageUrl(url);
        favorite.setDistrict(district);
        favorite.setReferenceJson(referenceJson);
        return favorite;
    }
    /**
     * Replaces the place's environment list with the entries of the "ambientes" array inside the
     * programming JSON string. For example, {"ambientes":[{…},{…}]} yields two Environments. A
     * null or empty string leaves the list untouched.
     */
    private void converterProgramming() {
        if (rioEventPlace.getProgramacao() != null && !rioEventPlace.getProgramacao().equals("")) {
            try {
                List<Environments> listEnvironment = new ArrayList<>();
                JSONObject jObject = new JSONObject(rioEventPlace.getProgramacao());
                // Throws JSONException when the key is absent or not an array; the catch below
                // then prints it and the list is not set.
                JSONArray jArray = jObject.getJSONArray("ambientes");
                JsonParser parser = new JsonParser();
                // The org.json array is re-serialized and parsed with Gson so that each element
                // can be mapped onto Environments by field name.
                JsonArray array = parser.parse(jArray.toString()).getAsJsonArray();
                Gson gson = new Gson();
                for (int i = 0; i < array.size(); i++) {
                    Environments environments = gson.fromJson(array.get(i), Environments.class);
                    listEnvironment.add(environments);
                }
                rioEventPlace.setListEnvironment(listEnvironment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
