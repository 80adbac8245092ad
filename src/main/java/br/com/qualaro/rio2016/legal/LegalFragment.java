/*
 * Fragment that shows one string in a TextView. newInstance stores the string in the arguments.
 * onCreateView inflates the layout, binds mTextView, reads the string back and hands it to initUI.
 * The binding has to happen before initUI, which writes into mTextView.
 */
package br.com.qualaro.rio2016.legal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class LegalFragment extends Fragment{

    @InjectView(R.id.text)
    TextView mTextView;

    String mText;

    private static final String ARG_TEXT = "arg_text";

    public static LegalFragment newInstance(String url) {
        LegalFragment fragment = new LegalFragment();
        // The string is displayed as given; nothing is fetched from it. It is kept in the
        // arguments, which a recreated fragment gets back.
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, url);
        fragment.setArguments(args);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.fragment_legal, container, false);
        ButterKnife.inject(this, rv);
        // getArguments() returns null if the fragment was made without newInstance, so creating it
        // through newInstance is required.
        mText = getArguments().getString(ARG_TEXT);
        initUI();
        return rv;
    }

    private void initUI() {
        mTextView.setText(mText);
    }
}
