// Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment (not the real library).
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hosts a {@link GoogleMap}, drawn as a plain coloured area. getMap() is there as soon as the
 * fragment exists.
 */
public class SupportMapFragment extends Fragment {

    private static final int MAP_COLOR = Color.rgb(0xAA, 0xD3, 0xDF);

    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(MAP_COLOR);
        return view;
    }

    public GoogleMap getMap() {
        return mMap;
    }
}
