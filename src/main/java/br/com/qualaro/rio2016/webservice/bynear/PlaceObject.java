package br.com.qualaro.rio2016.webservice.bynear;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.webservice.bynear.near.NearPlace;
import br.com.qualaro.rio2016.webservice.bynear.rio.RioPlace;
import br.com.qualaro.rio2016.webservice.bynear.sponsor.SponsorPlace;

/**
 * One entry of the places-near-me list and map: a NearPlace (type 0, a games venue), a RioPlace
 * (type 1, a city guide place) or a SponsorPlace (type 2, with remote icon and pin). Natural order
 * is by distance, nearest first.
 */
public class PlaceObject implements Comparable<PlaceObject> {

    public static final int TYPE_NEAR = 0;
    public static final int TYPE_RIO = 1;
    public static final int TYPE_SPONSOR = 2;

    private int type;
    private Object object;
    private String name;
    private String region;
    private double lat;
    private double lng;
    /**
     * The server's distance until the screen measures it from the current position, in metres.
     */
    private double distance;

    public PlaceObject(int type, Object object) {
        this.type = type;
        this.object = object;
        switch (type) {
            case TYPE_NEAR:
                NearPlace nearPlace = (NearPlace) object;
                name = nearPlace.getName();
                region = nearPlace.getRegion();
                lat = nearPlace.getLat();
                lng = nearPlace.getLng();
                distance = nearPlace.getDistance();
                break;
            case TYPE_RIO:
                RioPlace rioPlace = (RioPlace) object;
                name = rioPlace.getName();
                region = rioPlace.getAddress();
                lat = rioPlace.getLat();
                lng = rioPlace.getLng();
                distance = rioPlace.getDistance();
                break;
            default:
                SponsorPlace sponsorPlace = (SponsorPlace) object;
                name = sponsorPlace.getName();
                region = sponsorPlace.getAddress();
                lat = sponsorPlace.getLat();
                lng = sponsorPlace.getLng();
                distance = sponsorPlace.getDistance();
                break;
        }
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * The sponsor's remote pin URL (type 2).
     */
    public String getPin() {
        return ((SponsorPlace) object).getPinUrl();
    }

    /**
     * The local map pin: the sport pin for games venues, the guide pin for the other places.
     */
    public int getResourcePin() {
        return type == TYPE_NEAR ? R.drawable.ic_place_pin_sport : R.drawable.ic_place_pin_globo;
    }

    /**
     * The sponsor's remote icon URL (type 2); "" when the sponsor has none.
     */
    public String getIcon() {
        String url = ((SponsorPlace) object).getIconUrl();
        return url == null ? "" : url;
    }

    /**
     * The local list icon: sports for games venues; for guide places the icon of their main
     * category (cinema, gastronomia, musica, teatro), else the place marker.
     */
    public int getResourceIcon() {
        if (type == TYPE_NEAR) {
            return R.drawable.ic_home_sports;
        }
        String category = type == TYPE_RIO && ((RioPlace) object).getCategory() != null
                ? StringUtils.normalize(((RioPlace) object).getCategory()).toLowerCase() : "";
        if (category.contains("cinema")) {
            return R.drawable.ic_cine;
        } else if (category.contains("gastronomia")) {
            return R.drawable.ic_gastronomy;
        } else if (category.contains("musica")) {
            return R.drawable.ic_music;
        } else if (category.contains("teatro")) {
            return R.drawable.ic_theater;
        }
        return R.drawable.ic_maps_place;
    }

    @Override
    public int compareTo(PlaceObject another) {
        return Double.compare(distance, another.getDistance());
    }
}
