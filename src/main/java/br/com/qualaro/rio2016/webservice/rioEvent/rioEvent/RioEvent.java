/*
 * Represents one listed event bound from JSON and makes events sortable by their displayed name.
 * getName returns the Portuguese or English name based on LanguageUtil at call time, and compareTo
 * uses that result, so a sorted order holds only for the language active while sorting.
 * getImgCartaz builds a full poster address from a relative path and suppresses GIFs, as
 * EventDetailsDocs does.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.util.LanguageUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class who represents a single event in Programming Service
 */
public class RioEvent implements Serializable, Comparable<RioEvent> {

    private String precos;
    private String id;
    private int bonequinho;
    @SerializedName("url_rioshow")
    private String urlRioshow;
    private String participantes;
    private String name;
    @SerializedName("eng_name")
    private String engName;
    private String imgCartaz;
    private String criticas;
    private String programacao;
    /**
     * Has no effect on compareTo or on the other getters.
     */
    private boolean selected;


    public RioEvent() {
    }

    /**
     * Sets only id; every other field stays null, 0 or false, so getName and compareTo would see a
     * null name.
     */
    public RioEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrecos() {
        return precos;
    }

    public void setPrecos(String precos) {
        this.precos = precos;
    }

    public String getProgramacao() {
        return programacao;
    }

    public void setProgramacao(String programacao) {
        this.programacao = programacao;
    }

    public int getBonequinho() {
        return bonequinho;
    }

    public void setBonequinho(int bonequinho) {
        this.bonequinho = bonequinho;
    }

    public String getUrlRioshow() {
        return urlRioshow;
    }

    public void setUrlRioshow(String urlRioshow) {
        this.urlRioshow = urlRioshow;
    }

    public String getParticipantes() {
        return participantes;
    }

    public void setParticipantes(String participantes) {
        this.participantes = participantes;
    }

    public String getName() {
        return LanguageUtil.isPortuguese() ? name : engName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCriticas() {
        return criticas;
    }

    public void setCriticas(String criticas) {
        this.criticas = criticas;
    }

    public String getImgCartaz() {
        // Example: /img/x.jpg becomes the server base plus /img/x.jpg and is stored back in
        // imgCartaz, so the prefix is applied on the first read.
        if (null != imgCartaz && !imgCartaz.isEmpty() && !imgCartaz.startsWith("http")) {
            imgCartaz = BaseInteractorImpl.server("http://qualaro.globo.com") + imgCartaz;
        }

        return (null != imgCartaz && imgCartaz.endsWith(".gif")) ? null : imgCartaz;
    }

    public void setImgCartaz(String imgCartaz) {
        this.imgCartaz = imgCartaz;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    @Override
    public int compareTo(RioEvent another) {
        // Throws NullPointerException when this event's localized name is null, and
        // String.compareTo also throws when the other event's name is null; the comparison is
        // case-sensitive, so "Zoo" sorts before "arte".
        return (this.getName().compareTo(another.getName()));
    }
}
