package br.com.qualaro.rio2016.webservice.schedule;

import java.util.ArrayList;

/**
 * Encapsula a lista de webservice/schedule enviado pelo webservices de schedule
 */
public class ListPlainSchedule extends ArrayList<PlainSchedule> {
}
