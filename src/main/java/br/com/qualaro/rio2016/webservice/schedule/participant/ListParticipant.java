package br.com.qualaro.rio2016.webservice.schedule.participant;

import java.util.ArrayList;

/**
 * Encapsula a lista de participant enviado pelo webservices de schedule
 */
public class ListParticipant extends ArrayList<Participant> {
}
