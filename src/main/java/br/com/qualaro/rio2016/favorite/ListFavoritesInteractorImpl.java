/*
 * Performs the favorites screen's network work with Retrofit. Each public method builds an API
 * proxy through createAPI and enqueues one asynchronous call, adding getStringAuth() as
 * credentials where the endpoint takes it. It then reports the outcome to the
 * OnListFavoritesListener passed in. Event details can take two requests in a row: detailEvent
 * turns the JSON into a ResponseDetailsObject and, for one category API type, hands it to
 * detailEventProgramming, which adds the schedule text before reporting success. Loading a user's
 * favorites falls back to the suggested list when the server returns none. The class keeps no
 * state of its own, so everything travels through callback parameters.
 */
package br.com.qualaro.rio2016.favorite;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.FavoriteAPI;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.RioEventAPI;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.EventDetailsDocs;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseEventDetails;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseProgramming;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFavoritesInteractorImpl extends BaseInteractorImpl
		implements
			ListFavoritesInteractor {

	public static final String TAG = "ListFavoritesInteractorImpl";

	/**
	 * Fetches one event's details, with the category's typeApi result choosing both the host and
	 * the endpoint. That result is kept in type so the callback can make the same choice again
	 * when it decides whether to chain the programming request.
	 */
	@Override
	public void detailEvent(final OnListFavoritesListener listener, final RioEvent rioEvent,
			final GuideCategory guideCategory) {
		Call<JsonElement> call;
		final String type = guideCategory.typeApi(guideCategory);

		if (type.equals("apiGlobo")) {
			RioEventAPI api = createAPI("https://events-api.example/", RioEventAPI.class);
			call = api.eventDetails(rioEvent.getId());
		} else {
			RioEventAPI api = createAPI("https://favorites-api.example", RioEventAPI.class);
			// This endpoint takes the auth string from getStringAuth as its first argument, while
			// the other branch's endpoint takes only the event id.
			call = api.eventDetailsApiKanamobi(getStringAuth(), rioEvent.getId());
		}

		call.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (response.isSuccessful() || response.code() == 200) {
					Gson gson = new Gson();
					JsonElement jsonObject = response.body();

					ResponseDetailsObject responseDetailsObject;

					// The two sources return different shapes. One wraps the details in a
					// "response" member, which Gson maps straight to ResponseEventDetails. The
					// other returns a bare document object, which is wrapped here into a
					// one-element docs list, so callers read both the same way through
					// getResponse().getListDocs().
					if (jsonObject.getAsJsonObject().get("response") != null) {

						JsonElement jsonResponse = jsonObject.getAsJsonObject().get("response");
						ResponseEventDetails responseEventDetails = gson.fromJson(jsonResponse,
								ResponseEventDetails.class);

						responseDetailsObject = new ResponseDetailsObject();
						responseDetailsObject.setResponse(responseEventDetails);

					} else {
						ResponseEventDetails responseEventDetails = new ResponseEventDetails();

						responseDetailsObject = new ResponseDetailsObject();

						EventDetailsDocs eventDetailsDocs = gson.fromJson(jsonObject,
								EventDetailsDocs.class);

						List<EventDetailsDocs> docsList = new ArrayList<EventDetailsDocs>();
						docsList.add(eventDetailsDocs);

						responseEventDetails.setListDocs(docsList);

						responseDetailsObject.setResponse(responseEventDetails);
					}

					// Only the first API type chains the programming request. That request fills
					// in the schedule and reports success itself, so the listener is not called
					// here in that case.
					if (type.equals("apiGlobo")) {
						detailEventProgramming(listener, rioEvent, responseDetailsObject,
								guideCategory);
					} else {
						listener.onEventDetailsSucess(responseDetailsObject, rioEvent);
					}
				} else {
					String errorMessage = handleErrorMessage(response);
					listener.onEventDetailsError(errorMessage);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				// A network or conversion failure reports an empty message, unlike the HTTP error
				// path, which passes the text from handleErrorMessage.
				listener.onEventDetailsError("");
			}
		});
	}

	/**
	 * Fetches the event's programming, copies the first programming doc's text onto the first
	 * details doc, and reports success with the same responseDetailsObject. It reads index 0 of
	 * the details docs; detailEvent's unwrapped branch always puts exactly one doc there.
	 */
	@Override
	public void detailEventProgramming(final OnListFavoritesListener listener,
			final RioEvent rioEvent, final ResponseDetailsObject responseDetailsObject,
			GuideCategory guideCategory) {
		Call<ResponseProgramming> call;

		if (guideCategory.typeApi(guideCategory).equals("apiGlobo")) {
			RioEventAPI api = createAPI("https://events-api.example/", RioEventAPI.class);
			call = api.eventProgramming(rioEvent.getId());
		} else {
			RioEventAPI api = createAPI("https://events-api.example/", RioEventAPI.class);
			call = api.eventProgrammingApiKanamobi(getStringAuth(), rioEvent.getId());
		}

		call.enqueue(new Callback<ResponseProgramming>() {
			@Override
			public void onResponse(Call<ResponseProgramming> call,
					Response<ResponseProgramming> response) {
				if (response.isSuccessful() || response.code() == 200) {
					ResponseProgramming responseProgramming = response.body();

					// A missing body or an empty docs list leaves programacao null and the details
					// still succeed. For example, docs = [] stores a null schedule rather than
					// reporting an error.
					String programacao = null;
					if (responseProgramming != null
							&& responseProgramming.getResponse().getDocs() != null
							&& !responseProgramming.getResponse().getDocs().isEmpty()) {
						programacao = responseProgramming.getResponse().getDocs().get(0)
								.getProgramacao();
					}

					EventDetailsDocs eventDetailsDocs = responseDetailsObject.getResponse()
							.getListDocs().get(0);
					eventDetailsDocs.setProgramacao(programacao);

					listener.onEventDetailsSucess(responseDetailsObject, rioEvent);
				} else {
					String errorMessage = handleErrorMessage(response);
					listener.onEventDetailsError(errorMessage);
				}

			}

			@Override
			public void onFailure(Call<ResponseProgramming> call, Throwable t) {
				listener.onEventDetailsError("");
			}
		});
	}

	/**
	 * Loads the user's saved favorites; userId is sent as its decimal string, so 42 becomes "42".
	 */
	@Override
	public void getListFavorites(String lang, long userId, final OnListFavoritesListener listener) {
		FavoriteAPI api = createAPI("https://favorites-api.example", FavoriteAPI.class);
		Call<ListFavorite> call = api.getListFavorite(getStringAuth(), String.valueOf(userId));

		call.enqueue(new Callback<ListFavorite>() {
			@Override
			public void onResponse(Call<ListFavorite> call, Response<ListFavorite> response) {

				if (response.isSuccessful() || response.code() == 200) {
					// A null or empty list is not reported as loaded. Control moves to
					// getListSuggestedFavorites, so the listener gets
					// onListSuggestedFavoritesLoaded or its error instead of
					// onListFavoritesLoaded.
					if (response.body() != null && !response.body().isEmpty()) {
						// A non-empty list is saved through its own save() before the listener
						// sees it.
						response.body().save();
						listener.onListFavoritesLoaded(response.body());
					} else {
						getListSuggestedFavorites(lang, listener);
					}
				} else {
					// The message from handleErrorMessage is dropped here because
					// onListFavoritesError takes no argument.
					handleErrorMessage(response);
					listener.onListFavoritesError();
				}
			}

			@Override
			public void onFailure(Call<ListFavorite> call, Throwable t) {
				listener.onListFavoritesError();
				t.printStackTrace();
			}
		});
	}

	/**
	 * Fetches the suggested favorites for a language; on success the body is passed on as
	 * returned, even when null or empty.
	 */
	@Override
	public void getListSuggestedFavorites(String lang, final OnListFavoritesListener listener) {
		FavoriteAPI api = createAPI("https://favorites-api.example", FavoriteAPI.class);
		Call<ListFavorite> call = api.getListSuggestedFavorite(getStringAuth(), lang);

		call.enqueue(new Callback<ListFavorite>() {
			@Override
			public void onResponse(Call<ListFavorite> call, Response<ListFavorite> response) {

				if (response.isSuccessful() || response.code() == 200) {
					listener.onListSuggestedFavoritesLoaded(response.body());
				} else {
					handleErrorMessage(response);
					listener.onListSuggestedFavoritesError();
				}
			}

			@Override
			public void onFailure(Call<ListFavorite> call, Throwable t) {
				listener.onListSuggestedFavoritesError();
				t.printStackTrace();
			}
		});
	}

	/**
	 * Sends a save request for userId and reports the server's Favorite on success. favoriteDelete
	 * below mirrors it for removal, with its own pair of listener callbacks and an empty message
	 * on network failure.
	 */
	@Override
	public void favorite(final OnListFavoritesListener listener, String userId,
			SaveFavoriteRequest favoriteRequest) {
		FavoriteAPI api = createAPI("https://favorites-api.example", FavoriteAPI.class);
		Call<Favorite> call = api.favoriteCategory(getStringAuth(), userId, favoriteRequest);

		call.enqueue(new Callback<Favorite>() {
			@Override
			public void onResponse(Call<Favorite> call, Response<Favorite> response) {
				if (response.isSuccessful() || response.code() == 200) {
					listener.onEventFavoriteSuccess(response.body());
				} else {
					String errorMessage = handleErrorMessage(response);
					listener.onFavoriteError(errorMessage);
				}
			}

			@Override
			public void onFailure(Call<Favorite> call, Throwable t) {
				listener.onFavoriteError("");
			}
		});
	}

	@Override
	public void favoriteDelete(final OnListFavoritesListener listener, String userId,
			String idFavorite) {
		FavoriteAPI api = createAPI("https://favorites-api.example", FavoriteAPI.class);
		Call<Favorite> call = api.favoriteDelete(getStringAuth(), userId, idFavorite);

		call.enqueue(new Callback<Favorite>() {
			@Override
			public void onResponse(Call<Favorite> call, Response<Favorite> response) {
				if (response.isSuccessful() || response.code() == 200) {
					listener.onEventFavoriteDeleteSuccess(response.body());
				} else {
					String errorMessage = handleErrorMessage(response);
					listener.onFavoriteDeleteError(errorMessage);
				}
			}

			@Override
			public void onFailure(Call<Favorite> call, Throwable t) {
				listener.onFavoriteDeleteError("");
			}
		});
	}
}
