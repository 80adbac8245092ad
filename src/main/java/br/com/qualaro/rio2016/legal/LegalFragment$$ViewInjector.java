/*
 * Sets LegalFragment's mTextView to the view with id text inside source, failing through
 * findRequiredView when it is missing; reset sets the field back to null.
 */
package br.com.qualaro.rio2016.legal;

import android.view.View;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class LegalFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LegalFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = (TextView) view;
  }

  public static void reset(LegalFragment target) {
    target.mTextView = null;
  }
}
