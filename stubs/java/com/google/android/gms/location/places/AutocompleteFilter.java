// Stand-in for Google Play services' com.google.android.gms.location.places.AutocompleteFilter (not the real library).
package com.google.android.gms.location.places;

/**
 * Narrows predictions to kinds of place. The stand-in server takes no filter, so it holds nothing.
 */
public class AutocompleteFilter {
}
