package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import java.io.Serializable;

/**
 * Class who represents the response of the details of an event
 */
public class ResponseDetailsObject implements Serializable {
    /**
     * Single wrapped details payload. It stays null until set or parsed.
     */
    private ResponseEventDetails response;

    public ResponseEventDetails getResponse() {
        return response;
    }

    public void setResponse(ResponseEventDetails response) {
        this.response = response;
    }
}
