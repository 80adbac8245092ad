/*
 * Plays a YouTube video in a WebView that loads the video's embed page. newInstance stores the
 * video id in the fragment's arguments, and onCreateView reads it back to build the page address.
 */
package br.com.qualaro.rio2016.listEvent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Plays an event's YouTube video in the video's embed page.
 */
public class FragmentYoutube extends Fragment {

    private static final String ARG_VIDEO_ID = "arg_video_id";
    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    /**
     * The id is kept in the arguments, which the framework restores when it recreates the
     * fragment.
     */
    public static FragmentYoutube newInstance(String videoId) {
        FragmentYoutube fragment = new FragmentYoutube();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // The embed page's player runs on JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(EMBED_URL + getArguments().getString(ARG_VIDEO_ID));
        return webView;
    }
}
