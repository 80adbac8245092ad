/*
 * Gson target for a JSON array of BundleNews objects.
 */
package br.com.qualaro.rio2016.webservice.news;

import java.util.ArrayList;

public class ListNewsResponse extends ArrayList<BundleNews> {
}
