/*
 * Loads the country list asynchronously with Retrofit, using the API factory and auth string
 * inherited from BaseInteractorImpl. On success, countries without an ISO name, a name or a flag
 * are removed. The filtered list is then saved and passed to the listener. On an error response or
 * a failed call, the listener gets onListCountryError instead.
 */
package br.com.qualaro.rio2016.setting.alert;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.webservice.country.CountryAPI;
import br.com.qualaro.rio2016.webservice.country.CountryResponse;
import br.com.qualaro.rio2016.webservice.country.ListCountry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertSettingsInteractorImpl extends BaseInteractorImpl implements AlertSettingsInteractor {

    public static final String TAG = "AlertSettingsInteractorImpl";

    @Override
    public void getListCountry(final OnAlertSettingsListener listener) {

        String baseUrl = "https://api.example";

        CountryAPI api = createAPI(baseUrl, CountryAPI.class);

        Call<CountryResponse> countryResponseCall = api.getListCountry(getStringAuth(), "all");

        // enqueue returns at once; the result arrives later in one of the two callbacks below.
        countryResponseCall.enqueue(new Callback<CountryResponse>() {

            @Override
            public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    ListCountry listCountry = response.body().getListCountry();
                    
                    // Removes incomplete entries in place; i-- makes the loop recheck slot i after
                    // a removal. For example, if entries 2 and 3 are both incomplete, removing 2
                    // shifts the old 3 into slot 2, and i-- then i++ checks it next.
                    for (int i = 0; i < listCountry.size() ; i++) {
                        if(listCountry.get(i).getIsoName() == null ||
                                listCountry.get(i).getName() == null ||
                                listCountry.get(i).getFlag() == null){
                            listCountry.remove(i);
                            i--;
                        }
                    }
                    
                    // The list is saved before the listener receives it.
                    listCountry.save();
                    listener.onListCountryLoad(listCountry);
                } else {
                    // The base class gets the failed response first, then the listener is told the
                    // load failed.
                    handleErrorMessage(response);
                    listener.onListCountryError();
                }
            }

            @Override
            public void onFailure(Call<CountryResponse> call, Throwable t) {
                listener.onListCountryError();
                t.printStackTrace();
            }
        });
    }
}
