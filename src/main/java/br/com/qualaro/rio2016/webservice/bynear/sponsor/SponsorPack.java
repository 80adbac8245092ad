package br.com.qualaro.rio2016.webservice.bynear.sponsor;

import br.com.qualaro.rio2016.webservice.image.Image;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A sponsor entry whose places arrive as a JSON string in "data". They are parsed on demand.
 */
public class SponsorPack {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("url")
    String url;

    @SerializedName("status")
    String status;

    @SerializedName("data")
    String data;

    @SerializedName("icon")
    Image icon;

    @SerializedName("pin")
    Image pin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getPin() {
        return pin;
    }

    ListSponsorPlace listSponsorPlace;

    /**
     * Builds the place list on first use and caches it. An empty cache is treated as not built, so
     * each call retries parsing until at least one place is added.
     */
    public ListSponsorPlace getListSponsorPlace() {

        if (listSponsorPlace == null || listSponsorPlace.isEmpty()) {
            listSponsorPlace = new ListSponsorPlace();

            Gson gson = new Gson();
            // "data" holds escaped JSON; strip line breaks and backslashes before parsing
            String reClean = getData() == null ? "" : getData().replace("\r\n", "").replace("\\", "");

            SponsorReponse sponsorReponse;

            // Any exception ends this block, for example when data or its response is missing.
            // The list is then returned as filled so far. A pack without icon or pin leaves that
            // URL null.
            try {
                sponsorReponse = gson.fromJson(reClean, SponsorReponse.class);
                listSponsorPlace.addAll(sponsorReponse.getResponse().getListSponsorPlace());
                // Must run after addAll. Every place takes this pack's icon and pin URLs.
                for(SponsorPlace item: listSponsorPlace) {
                    item.setIconUrl(getIcon() == null ? null : getIcon().getUrl());
                    item.setPinUrl(getPin() == null ? null : getPin().getUrl());
                }

            } catch (Exception e) {}

        }

        return listSponsorPlace;
    }
}
