/*
 * Checks the error handling that web-service calls share, using the forgotten-password request as
 * the sample call. retrieve starts the request, the listener writes its outcome into mResult, and
 * waitFor polls until that is set, which makes each call synchronous for the assertions.
 */
package br.com.qualaro.rio2016.webservice;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.forgotPass.ForgotPassInteractorImpl;
import br.com.qualaro.rio2016.forgotPass.OnForgotPassFinishedListener;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules every call rests on: success, the error body's message, and the empty message. */
public class ServerCallsTest extends AppTest {

    /**
     * Null means the call is still pending. A finished call leaves "ok" or "error:" followed by
     * the message the listener received.
     */
    private String mResult;

    private String retrieve(String email) {
        // Reset before every call, so a result left over from the previous call cannot end the
        // wait at once.
        mResult = null;
        new ForgotPassInteractorImpl().retrievePass(email, new OnForgotPassFinishedListener() {
            @Override
            public void onRetrieveSuccess() {
                mResult = "ok";
            }

            @Override
            public void onRetrieveError(String errorMessage) {
                mResult = "error:" + errorMessage;
            }
        });
        waitFor(() -> mResult != null);
        return mResult;
    }

    @Test
    public void callSucceedsAndErrorBodiesReachTheListener() {
        assertEquals("ok", retrieve("ana@exemplo.com.br"));
        assertEquals("[ana@exemplo.com.br]", sServer.recoveryRequests().toString());

        // An unknown address gets the server's own message from the error body.
        assertEquals("error:E-mail not found.", retrieve("ninguem@exemplo.com.br"));

        sServer.failNext("/api/v1/authentication/recovery_password", 500, "Falha do servidor");
        assertEquals("error:Falha do servidor", retrieve("ana@exemplo.com.br"));

        sServer.failNext("/api/v1/authentication/recovery_password", 500, "");
        // An empty message in the error body reaches the listener as an empty string, so the
        // result is "error:" and not "error:null".
        assertEquals("error:", retrieve("ana@exemplo.com.br"));
    }
}
