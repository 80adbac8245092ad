package br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace;

import java.util.ArrayList;

/**
 * Encapsula a lista de campos enviado pelo webservices de eventos do Rio
 */
public class ListEventPlaceResponse extends ArrayList<RioEventPlace> {
}
