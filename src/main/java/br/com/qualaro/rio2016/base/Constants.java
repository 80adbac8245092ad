/*
 * App-wide constants: folder names, the package and app name, preference keys, the server date
 * format, and Facebook Graph addresses.
 */
package br.com.qualaro.rio2016.base;

public class Constants {

  /**
   * Relative folder names that begin with a slash, meant to be appended to a base directory path.
   */
  public static final String  CACHE_FOLDER             = "/cache";
  public static final String  TEMP_FOLDER              = "/temp";

  public static final String  PACKAGE_NAME             = "br.com.qualaro.rio2016";

  public static final String  PREF_USER                = "user";

  public static final String  SERVER_DATE_PATTERN      = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ";

  public static final String  APP_NAME                 = "Rio2016";

  public final static String  ASK_LOCATION             = "ask_location";
  public final static String  ALLOW_LOCATION           = "allow_location";

  public static final String URL_FACEBOOK_GRAPH = "http://graph.facebook.com/";
  /**
   * Both picture templates take a Graph user id in place of %s, through String.format.
   */
  public static final String FB_GRAPH_PICTURE_BIG = "http://graph.facebook.com/%s/picture?type=large";
  public static final String FB_GRAPH_PICTURE_NORMAL = "http://graph.facebook.com/%s/picture?type=normal";
}
