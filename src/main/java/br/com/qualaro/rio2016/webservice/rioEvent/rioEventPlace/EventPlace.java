package br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An event of an establishment's room, with its showings (ap).
 */
public class EventPlace implements Serializable {

    @SerializedName("nome")
    private String nome;

    @SerializedName("ap")
    private List<Ap> ap;

    public String getNome() {
        return nome;
    }

    public List<Ap> getAp() {
        return ap;
    }

    /**
     * One showing: its text, its days and its hours (h, separated by ";").
     */
    public static class Ap implements Serializable {

        @SerializedName("h")
        private String h;

        @SerializedName("texto")
        private String texto;

        @SerializedName("dias")
        private String dias;

        public String getH() {
            return h;
        }

        public String getTexto() {
            return texto;
        }

        public String getDias() {
            return dias;
        }
    }
}
