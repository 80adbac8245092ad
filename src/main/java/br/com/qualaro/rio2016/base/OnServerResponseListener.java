/*
 * Callback for reporting an authentication error in a server response.
 */
package br.com.qualaro.rio2016.base;

public interface OnServerResponseListener {

    void onAuthError();
}
