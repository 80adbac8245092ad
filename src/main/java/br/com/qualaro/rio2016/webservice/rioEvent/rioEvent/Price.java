/*
 * Holds one price entry read from JSON; fields are package-private with getters only, so they are
 * filled by field access rather than setters, and gratis stays 0 when absent.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

public class Price {
    String hinicio;
    String preco;
    String hfim;
    String observacao;
    int gratis;

    public String getHinicio() {
        return hinicio;
    }

    public String getPreco() {
        return preco;
    }

    public String getHfim() {
        return hfim;
    }

    public String getObservacao() {
        return observacao;
    }

    public int getGratis() {
        return gratis;
    }

}
