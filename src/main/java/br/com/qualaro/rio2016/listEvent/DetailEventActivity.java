/*
 * Shows the details of one Rio event and lets a logged-in user mark or unmark it as a favorite.
 * onCreate reads the category, the event details response and the list event from the intent
 * extras and binds the views. initData then picks the details doc and fills every section from it,
 * and only after that does initUI set up the toolbar, which reads the same doc. Favorite taps from
 * the floating button or the menu go through favorite(), which asks ListEventPresenter to save or
 * delete. The presenter answers through the ListEventView callbacks, which update the local Sugar
 * record, the button and the menu icon, and post an ActionEventRioFavorite on the default
 * EventBus.
 */
package br.com.qualaro.rio2016.listEvent;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.event.ActionEventRioFavorite;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.util.DisableableCoordinatorLayout;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.EventDetailsDocs;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ListPrice;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.Price;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.Regioes;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseEventDetails;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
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

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailEventActivity extends BaseDrawerActivity implements View.OnClickListener, ListEventView {

  /**
   * Intent extra keys read in onCreate: the GuideCategory, the ResponseEventDetails, and the
   * RioEvent whose favorite state this screen shows and changes.
   */
  public static final String CATEGORY = "category";
  public static final String EVENT_DETAILS_OBJECT = "eventDetails";
  public static final String EVENT_RIO = "eventRio";

  @InjectView(R.id.imageViewPlace) ConstrainedImageView imageView;
  @InjectView(R.id.fab_btFavorite) FloatingActionButton btFavorite;
  @InjectView(R.id.appbar) AppBarLayout appBar;
  @InjectView(R.id.main_content) DisableableCoordinatorLayout mDisableableCoordinatorLayout;
  @InjectView(R.id.toolbar) Toolbar toolbar;
  @InjectView(R.id.txtGenre) TextView mTextViewGenre;
  @InjectView(R.id.txtTitle) TextView txtTitle;
  @InjectView(R.id.summary_title) TextView mTextSummaryTitle;
  @InjectView(R.id.layoutResume) LinearLayout layoutResume;
  @InjectView(R.id.layoutMoreDetails) LinearLayout layoutMoreDetails;
  @InjectView(R.id.idProgramming) LinearLayout layoutProgramming;
  @InjectView(R.id.txtMoreDetails) TextView txtMoreDetails;
  @InjectView(R.id.txtDescription) TextView txtDescription;
  @InjectView(R.id.layout_video) LinearLayout layoutVideo;

  private GuideCategory guideCategory;
  private ResponseEventDetails responseEventDetails;
  /**
   * Set only when onCreateOptionsMenu inflates the favorite menu. Every icon update checks it for
   * null, because with a poster image there is no menu item to update.
   */
  private Menu mMenu;
  /**
   * The doc chosen by initData. setRioEvent, setMoredetails, initUI and onCreateOptionsMenu all
   * read it, so it must be set before any of them runs.
   */
  private EventDetailsDocs eventDetailsDocs;

  /**
   * Carries the selected flag that drives the favorite button and the menu icon, and that decides
   * whether favorite() saves or deletes.
   */
  private RioEvent rioEvent;

  private User user;

  private ListEventPresenter mPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_details_rio_event);
    // Views are bound before initData because setRioEvent writes straight into them.
    ButterKnife.inject(this);
    Bundle bundle = getIntent().getExtras();
    guideCategory = (GuideCategory) bundle.getSerializable(CATEGORY);
    responseEventDetails = (ResponseEventDetails) bundle.getSerializable(EVENT_DETAILS_OBJECT);
    rioEvent = (RioEvent) bundle.getSerializable(EVENT_RIO);

    AnalyticsUtil.logScreen(this, R.string.screen_detail_event);
    // initData must come first, since initUI reads eventDetailsDocs and initData is what sets it.
    initData();
    initUI();
  }

  @Override public void initUI() {
    super.initUI();
    btFavorite.setOnClickListener(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
    if (eventDetailsDocs.getName() != null) {
      getSupportActionBar().setTitle(eventDetailsDocs.getName());
    }
  }

  @Override public void initData() {
    super.initData();
    // The presenter reports back through this activity's ListEventView methods.
    mPresenter = new ListEventPresenterImpl(this, this);
    // Only the first doc is shown. With a null or empty list, an empty doc stands in.
    List<EventDetailsDocs> listDocs = responseEventDetails.getListDocs();
    if (listDocs != null && !listDocs.isEmpty()) {
      eventDetailsDocs = listDocs.get(0);
    } else {
      eventDetailsDocs = new EventDetailsDocs();
    }
    setRioEvent();
  }

  /**
   * Fills each section from eventDetailsDocs. A section whose source value is null or empty is
   * left as the layout defines it, except the header, which is collapsed.
   */
  private void setRioEvent() {
    if ((eventDetailsDocs != null) && (eventDetailsDocs.getImgCartaz() != null) && (!eventDetailsDocs.getImgCartaz().equals(""))) {
      Picasso.with(this).load(eventDetailsDocs.getImgCartaz()).into(imageView);
    } else {
      // Without a poster, the app bar is collapsed at once with no animation, and pass-scrolling
      // is turned off on the coordinator layout.
      mDisableableCoordinatorLayout.setPassScrolling(false);
      appBar.setExpanded(false, false);
    }

    if (eventDetailsDocs.getName() != null) {
      txtTitle.setText(eventDetailsDocs.getName());
    }

    if ((eventDetailsDocs.getProgramacao() != null) && (!eventDetailsDocs.getProgramacao().equals(""))) {
      // Regions are parsed and added before prices are read, so the region views sit in
      // layoutProgramming ahead of the price text.
      List<Regioes> regioesList = converterProgramming(eventDetailsDocs.getProgramacao());
      setRegioes(regioesList);
    }

    if ((eventDetailsDocs.getPreco() != null) && (!eventDetailsDocs.getPreco().isEmpty())) {
      Gson gson = new Gson();
      // preco holds a JSON array. Gson fills a ListPrice, which the assignment shows is a List of
      // Price.
      List<Price> listPrice = gson.fromJson(eventDetailsDocs.getPreco(), ListPrice.class);
      setPrices(listPrice);
    }

    if ((eventDetailsDocs.getVideo() != null) && (!eventDetailsDocs.getVideo().equals(""))) {
      layoutVideo.setVisibility(View.VISIBLE);
      addFragmentYoutube(eventDetailsDocs.getVideo());
    }

    if ((eventDetailsDocs.getDescricao() != null) && (!eventDetailsDocs.getDescricao().equals(""))) {
      layoutResume.setVisibility(View.VISIBLE);
      // The description is HTML and is rendered through Html.fromHtml.
      txtDescription.setText(Html.fromHtml(eventDetailsDocs.getDescricao()));
      // Cinema and theater/dance events relabel the summary as a synopsis; other categories keep
      // the layout's title.
      if (guideCategory.equals(GuideCategory.CINE) || guideCategory.equals(GuideCategory.THEATER_DANCE)) {
        mTextSummaryTitle.setText(R.string.synopsis);
      }
    }

    // When rioEvent is null, the button keeps whatever selected state it already had.
    if (rioEvent != null) {
      btFavorite.setSelected(rioEvent.isSelected());
    }

    setMoredetails();
  }

  /**
   * Builds one TextView that holds every price entry and adds it to layoutProgramming. Each entry
   * is an optional start-to-end time line, then an optional note line, then either the free label
   * or the price in the device locale's currency format, followed by a blank line. For example, a
   * preco of "25.5" under a US locale appends "$25.50".
   */
  private void setPrices(List<Price> listPrice) {
    if (listPrice != null && !listPrice.isEmpty()) {
      layoutProgramming.setVisibility(View.VISIBLE);
      TextView textView = new TextView(this);

      for (Price price : listPrice) {
        if (price.getHinicio() != null && !price.getHinicio().isEmpty()) {
          textView.append(price.getHinicio());
          // The end time is shown only after a start time; an end time on its own is dropped.
          if (price.getHfim() != null && !price.getHfim().isEmpty()) {
            textView.append(" - " + price.getHfim());
          }
          textView.append("\n");
        }

        if (price.getObservacao() != null && !price.getObservacao().isEmpty()) {
          textView.append(price.getObservacao());
          textView.append("\n");
        }

        if (price.getGratis() == 1) {
          textView.append(getString(R.string.free));
        } else {
          // When gratis is not 1, getPreco must hold a number that Double.parseDouble accepts.
          // Otherwise the exception propagates out of setPrices.
          double parsedValue = Double.parseDouble(price.getPreco());
          String formatted = NumberFormat.getCurrencyInstance().format((parsedValue));
          textView.append(formatted);
        }
        textView.append("\n\n");
      }

      layoutProgramming.addView(textView);
    }
  }

  /**
   * Inflates one layout_programming view per region and adds it to layoutProgramming. The region
   * name goes in txtRegion. The schedule for each local is built as HTML and appended to
   * txtEnvironment, so all locals of a region share that one text view.
   */
  private void setRegioes(List<Regioes> regioesList) {

    if ((regioesList != null) && (!regioesList.isEmpty())) {
      layoutProgramming.setVisibility(View.VISIBLE);

      LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

      for (int i = 0; i < regioesList.size(); i++) {
        Regioes regioes = regioesList.get(i);

        // Inflated without a parent, so its root layout attributes are not applied and addView
        // gives it layoutProgramming's default params.
        View view = layoutInflater.inflate(R.layout.layout_programming, null, false);

        TextView txtRegion = (TextView) view.findViewById(R.id.txtRegion);
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtEnvironment = (TextView) view.findViewById(R.id.txtEnvironment);

        txtRegion.setText(regioes.getNome());

        // Each local gets a fresh builder. Every ambiente with at least one ap starts with the
        // local's name, upper-cased and coloured, on its own line.
        for (Regioes.LocalBean local : regioes.getLocal()) {
          StringBuilder stringBuilder = new StringBuilder();

          for (Regioes.LocalBean.AmbienteBean ambiente : local.getAmbiente()) {
            for (int j = 0; j < ambiente.getAp().size(); j++) {
              Regioes.LocalBean.AmbienteBean.ApBean ap = ambiente.getAp().get(j);
              if (j == 0) {
                stringBuilder.append("<font color='#2665B4'>" + local.getNome().toUpperCase() + "</font>");
                stringBuilder.append("<br>");
              }

              String date = "";
              // Dates arrive as month/day/year and are shown as day/month/year. A single date is
              // shown when di equals df, a start-to-end range otherwise, and nothing when either
              // one is missing. The date is repeated for every ap of the ambiente.
              if (ambiente.getDi() == null || ambiente.getDi().isEmpty() || ambiente.getDf() == null || ambiente.getDf().isEmpty()) {
                date = "";
              } else if (ambiente.getDf().equals(ambiente.getDi())) {
                long dateL = DateUtils.stringDate2Millis(ambiente.getDi(), "MM/dd/yyyy");
                date = DateUtils.millisToDateString(dateL, "dd/MM/yyyy");
              } else {
                long dateI = DateUtils.stringDate2Millis(ambiente.getDi(), "MM/dd/yyyy");
                long dateF = DateUtils.stringDate2Millis(ambiente.getDf(), "MM/dd/yyyy");
                date = DateUtils.millisToDateString(dateI, "dd/MM/yyyy") + " - " + DateUtils.millisToDateString(dateF, "dd/MM/yyyy");
              }

              if (!date.isEmpty()) {
                stringBuilder.append(date);
                stringBuilder.append("<br>");
              }

              // Semicolons separate times, and everything after the last separator is cut off. For
              // example, "19h;21h;" becomes "19h | 21h | " and then "19h | 21h". A value with no
              // semicolon is used whole.
              String h = ap.getH().trim().replace(";", " | ");
              if (h.contains(" | ")) {
                stringBuilder.append(h.substring(0, h.lastIndexOf(" | ")));
              } else {
                stringBuilder.append(h);
              }

              stringBuilder.append("<br>");
              // h and dias must be present on every ap. Only texto may be null, and then its line
              // is simply left out.
              stringBuilder.append(ap.getDias().trim());

              if (ap.getTexto() == null) {
                stringBuilder.append("<br><br>");
              } else {
                stringBuilder.append("<br>");
                stringBuilder.append(ap.getTexto().trim());
                stringBuilder.append("<br><br>");
              }
            }
          }

          txtEnvironment.append(Html.fromHtml(stringBuilder.toString()));
        }

        layoutProgramming.addView(view);
      }
    }
  }

  /**
   * Collects genre, duration, rating, direction, cast and country into one HTML block for
   * txtMoreDetails, each as a bold label followed by its value. A "<br />" goes before an entry
   * only when the builder already holds something, so the block never starts with a break. If
   * nothing is collected, the more-details layout stays as the layout defines it.
   */
  private void setMoredetails() {
    StringBuilder stringBuilder = new StringBuilder();

    if (eventDetailsDocs != null) {
      // A list counts as present only if its first element is non-empty; later elements are not
      // checked. That first genre also becomes the header's genre text.
      if ((eventDetailsDocs.getGenero() != null) && (!eventDetailsDocs.getGenero().isEmpty()) && (!eventDetailsDocs.getGenero().get(0).equals(""))) {
        stringBuilder.append("<b>" + getString(R.string.genre) + "</b> ");
        setListString(stringBuilder, eventDetailsDocs.getGenero());
        mTextViewGenre.setVisibility(View.VISIBLE);
        mTextViewGenre.setText(eventDetailsDocs.getGenero().get(0));
      } else {
        // With no genre, txtTitle's own LayoutParams object gets the title margins and is also set
        // on the hidden genre view, so txtTitle's margins change along with it.
        int margin = (int) getResources().getDimension(R.dimen.text_title_margin);
        int marginTop = (int) getResources().getDimension(R.dimen.text_title_marginTop);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtTitle.getLayoutParams();
        params.setMargins(margin, marginTop, margin, margin);
        mTextViewGenre.setLayoutParams(params);
        mTextViewGenre.setVisibility(View.GONE);
      }

      if ((eventDetailsDocs.getDuracao() != null) && (!eventDetailsDocs.getDuracao().equals(""))) {
        if (!stringBuilder.toString().equals("")) stringBuilder.append("<br />");
        stringBuilder.append("<b>" + getString(R.string.duration) + "</b> " + eventDetailsDocs.getDuracao());
      }

      if ((eventDetailsDocs.getCensura() != null) && (!eventDetailsDocs.getCensura().equals(""))) {
        if (!stringBuilder.toString().equals("")) stringBuilder.append("<br />");
        stringBuilder.append("<b>" + getString(R.string.censorship) + "</b> " + eventDetailsDocs.getCensura());
      }

      if ((eventDetailsDocs.getDirecao() != null) && (!eventDetailsDocs.getDirecao().isEmpty()) && (!eventDetailsDocs.getDirecao().get(0).equals(""))) {
        if (!stringBuilder.toString().equals("")) stringBuilder.append("<br />");
        // Cinema uses the director label; every other category uses the direction label.
        if (guideCategory == GuideCategory.CINE) {
          stringBuilder.append("<b>" + getString(R.string.director) + "</b> ");
        } else {
          stringBuilder.append("<b>" + getString(R.string.direction) + "</b> ");
        }
        setListString(stringBuilder, eventDetailsDocs.getDirecao());
      }

      if ((eventDetailsDocs.getElenco() != null) && (!eventDetailsDocs.getElenco().isEmpty()) && (!eventDetailsDocs.getElenco().get(0).equals(""))) {
        if (!stringBuilder.toString().equals("")) stringBuilder.append("<br />");
        stringBuilder.append("<b>" + getString(R.string.cast) + "</b> ");
        setListString(stringBuilder, eventDetailsDocs.getElenco());
      }

      if ((eventDetailsDocs.getPaisorigem() != null) && (!eventDetailsDocs.getPaisorigem().equals(""))) {
        if (!stringBuilder.toString().equals("")) stringBuilder.append("<br />");
        stringBuilder.append("<b>" + getString(R.string.country_production) + "</b> " + eventDetailsDocs.getPaisorigem());
      }

      if ((stringBuilder != null) && (!stringBuilder.toString().equals(""))) {
        layoutMoreDetails.setVisibility(View.VISIBLE);
        txtMoreDetails.setText(Html.fromHtml(stringBuilder.toString()));
      }
    }
  }

  /**
   * Appends each item with a leading space and puts commas between items. For example, ["A", "B"]
   * after "label " gives "label  A, B". An empty list appends nothing.
   */
  private void setListString(StringBuilder stringBuilder, List<String> listString) {
    for (int i = 0; i < listString.size(); i++) {
      String string = listString.get(i);
      stringBuilder.append(" " + string);
      if (i != (listString.size() - 1)) stringBuilder.append(",");
    }
  }

  /**
   * Home closes the screen and the favorite item toggles the favorite. Both report the event as
   * handled, and anything else goes to the base class.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;

    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.menu_favorite:
        favorite();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The favorite menu item exists only when there is no poster image; with a poster, only the
    // floating button offers the action.
    if ((eventDetailsDocs.getImgCartaz() == null) || (eventDetailsDocs.getImgCartaz().equals(""))) {
      getMenuInflater().inflate(R.menu.menu_favorite, menu);
      mMenu = menu;
    }
    // A favorited event shows the filled icon from the start.
    if (rioEvent.isSelected() && (mMenu != null)) {
      mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_on);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.fab_btFavorite) {
      favorite();
    }
  }

  /**
   * Nothing happens when getCurrentUser returns null. An unselected event is sent to the presenter
   * as a new Favorite keyed by event id and category. For a selected event, the matching row is
   * looked up in the local Favorite table, and a delete request goes to the presenter with that
   * row's id. If no local row exists, the event is only unmarked on screen and no request is made.
   */
  private void favorite() {
    user = getCurrentUser();
    if (user != null) {
      if (!rioEvent.isSelected()) {
        Favorite favorite = getFavorite(rioEvent.getId(), rioEvent.getName(), rioEvent.getImgCartaz(), "");
        favorite.setImageUrl(rioEvent.getImgCartaz());
        mPresenter.favorite(String.valueOf(user.getId()), new SaveFavoriteRequest(favorite));
      } else {
        Favorite favoriteCheck = checkFavorite(rioEvent.getId(), String.valueOf(guideCategory.id));
        if (favoriteCheck != null) {
          mPresenter.favoriteDelete(String.valueOf(user.getId()), String.valueOf(favoriteCheck.getId()));
        } else {
          rioEvent.setSelected(false);
          btFavorite.setSelected(rioEvent.isSelected());
          if (mMenu != null) {
            mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_off);
          }
        }
      }
    }
  }

  /**
   * Called after a save succeeds. The returned Favorite is stored with Sugar so that checkFavorite
   * can find it for a later delete, and the UI switches to the selected state. An
   * ActionEventRioFavorite carrying rioEvent then goes to the default EventBus for its
   * subscribers.
   */
  @Override public void onFavoriteSuccess(Favorite favorite) {
    SugarRecord.save(favorite);
    rioEvent.setSelected(true);
    btFavorite.setSelected(true);
    if (mMenu != null) {
      mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_on);
    }
    ActionEventRioFavorite eventRioFavorite = new ActionEventRioFavorite();
    eventRioFavorite.setRioEvent(rioEvent);
    EventBus.getDefault().post(eventRioFavorite);
  }

  /**
   * This screen ignores the list, details and suggestion callbacks of ListEventView. Only favorite
   * results, progress and connection failures do anything here.
   */
  @Override public void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent) {

  }

  /**
   * The reverse of onFavoriteSuccess: the local row is deleted, the selected state is cleared, and
   * the same event type is posted.
   */
  @Override public void onFavoriteDeleteSuccess(Favorite favorite) {
    SugarRecord.delete(favorite);
    rioEvent.setSelected(false);
    btFavorite.setSelected(false);
    if (mMenu != null) {
      mMenu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_favorite_off);
    }
    ActionEventRioFavorite eventRioFavorite = new ActionEventRioFavorite();
    eventRioFavorite.setRioEvent(rioEvent);
    EventBus.getDefault().post(eventRioFavorite);
  }

  @Override public void onListSportsSuccess(RioSportsResponse rioSportsResponse) {

  }

  @Override public void onListEventSuccess(List<RioEvent> listResponseEvent) {

  }

  @Override public void onListEventPlaceSuccess(List<RioEventPlace> listEventPlaceResponse, List<GuideRioFilter> listGuideRioFilters) {

  }

  @Override public void onListEventError(String errorMessage) {

  }

  /**
   * An empty message falls back to the generic favorite error text.
   */
  @Override public void onFavoriteError(String errorMessage) {
    Toast.makeText(this, (errorMessage.isEmpty()) ? getString(R.string.message_error_favorite) : errorMessage, Toast.LENGTH_LONG).show();
  }

  @Override public void onFavoriteDeleteError(String errorMessage) {
    Toast.makeText(this, (errorMessage.isEmpty()) ? getString(R.string.message_error_remove_favorite) : errorMessage, Toast.LENGTH_LONG).show();
  }

  /**
   * The progress type is ignored; every kind uses the base activity's loading indicator.
   */
  @Override public void showProgress(BaseView.ProgressType type) {
    onLoadingStart();
  }

  @Override public void hideProgress() {
    onLoadingFinish();
  }

  @Override public void onConnectionFailed() {
    Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
  }

  @Override public void onAuthError() {

  }

  /**
   * Matches the favorite_id and category_id columns against the values getFavorite stores and
   * returns the first match. It returns null when there is no match, which favorite() treats as
   * not saved locally.
   */
  public Favorite checkFavorite(String idFavorite, String idCategory) {
    return Select.from(Favorite.class).where(Condition.prop("favorite_id").eq(idFavorite))
      .where(Condition.prop("category_id").eq(idCategory)).first();
  }

  /**
   * Builds the save request body. The category id is taken from guideCategory, matching the key
   * that checkFavorite later searches by.
   */
  private Favorite getFavorite(String idEvent, String title, String image, String district) {
    Favorite favorite = new Favorite();
    favorite.setFavoriteId(String.valueOf(idEvent));
    favorite.setCategoryId(String.valueOf(guideCategory.id));
    favorite.setTitle(title);
    favorite.setImageUrl(image);
    favorite.setDistrict(district);
    return favorite;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Puts the YouTube fragment into the layout_video container. Because the transaction is on the
   * back stack, the first Back press removes the player instead of closing the activity.
   */
  private void addFragmentYoutube(String idVideo) {
    FragmentYoutube fragment = FragmentYoutube.newInstance(eventDetailsDocs.getVideo());
    FragmentManager manager = getSupportFragmentManager();
    manager.beginTransaction().replace(R.id.layout_video, fragment).addToBackStack(null).commit();
  }

  public void onFinish() {
    finish();
  }

  @Override public void onListFavoritesLoaded(ListFavorite favorites) {}

  @Override public void onListFavoritesError() {}

  @Override public void onListSuggestedFavoritesLoaded(ListFavorite listFavorite) {

  }

  @Override public void onListSuggestedFavoritesError() {

  }

  @Override public void onDetailEventError(String errorMessage) {

  }

  /**
   * Reads the "regioes" array from the programming JSON object with org.json, re-parses its text
   * as a Gson JsonArray, and maps each element to a Regioes. Returns null when the input is empty
   * or is not a JSON object with that array, which setRegioes treats as nothing to show.
   */
  private List<Regioes> converterProgramming(String programming) {
    if ((programming != null) && (!programming.equals(""))) {
      try {
        JSONObject jsonObject = new JSONObject(programming);
        JSONArray jsonArray = jsonObject.getJSONArray("regioes");
        JsonParser jsonParser = new JsonParser();
        JsonArray array = jsonParser.parse(jsonArray.toString()).getAsJsonArray();
        Gson gson = new Gson();
        List<Regioes> list = new ArrayList();
        for (int i = 0; i < array.size(); i++) {
          Regioes regioes = gson.fromJson(array.get(i), Regioes.class);
          list.add(regioes);
        }
        return list;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return null;
  }
}
