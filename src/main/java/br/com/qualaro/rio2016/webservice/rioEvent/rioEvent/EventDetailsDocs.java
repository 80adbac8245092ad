/*
 * Holds the details of one event as bound from JSON, with Gson mapping the eng_name and
 * id_referencia keys onto camel-case fields. Most accessors pass values straight through, but
 * three do more. getName and getDescricao pick Portuguese or English text on each call by asking
 * LanguageUtil. getImgCartaz turns a relative poster path into a full address and hides GIF
 * images.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.util.LanguageUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventDetailsDocs implements Serializable {

    /**
     * Stays 0 when the JSON omits it, since it is a primitive.
     */
    private int bonequinho;
    private List<String> direcao;
    @SerializedName("eng_name")
    private String engName;
    private String duracao;
    private String descricao;
    private String id;
    private List<String> elenco;
    @SerializedName("id_referencia")
    private String idReferencia;
    private String preco;
    /**
     * Read by getDescricao when the language is Portuguese; engDescricaoImpresso is read
     * otherwise.
     */
    private String descricaoImpresso;
    private String name;
    private String engDescricaoImpresso;
    private String censura;
    private String programacao;
    private String imgCartazBinaria;
    /**
     * Backs both getImgCartaz and setImgCartaz; imgCartazBinaria is a separate field with its own
     * accessors.
     */
    private String imgAlta;
    private String video;
    private String paisorigem;
    private String titulooriginal;
    private String participantes;
    private List<String> genero;

    public int getBonequinho() {
        return bonequinho;
    }

    public void setBonequinho(int bonequinho) {
        this.bonequinho = bonequinho;
    }

    public String getTitulooriginal() {
        return titulooriginal;
    }

    public void setTitulooriginal(String titulooriginal) {
        this.titulooriginal = titulooriginal;
    }

    public String getDescricao() {
        // Reads the printed-description fields rather than descricao, so a value given to
        // setDescricao is not what comes back here; set the text through setDescricaoImpresso and
        // setEngDescricaoImpresso instead.
        return LanguageUtil.isPortuguese() ? descricaoImpresso : engDescricaoImpresso;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getImgCartaz() {
        // A path that does not start with http, such as /img/p.jpg, gets the base from
        // BaseInteractorImpl.server prepended and is written back into imgAlta, so the stored
        // value changes on the first read; null or empty values are left alone.
        if (null != imgAlta && !imgAlta.isEmpty() && !imgAlta.startsWith("http")) {
            imgAlta = BaseInteractorImpl.server("http://qualaro.globo.com") + imgAlta;
        }
        // Any value ending in .gif, relative or full, comes back as null, so callers must handle a
        // missing poster.
        return (null != imgAlta && imgAlta.endsWith(".gif")) ? null : imgAlta;
    }

    public void setImgCartaz(String imgCartaz) {
        this.imgAlta = imgCartaz;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescricaoImpresso(String descricaoImpresso) {
        this.descricaoImpresso = descricaoImpresso;
    }

    public String getDuracao() {
        return duracao;
    }

    public void setDuracao(String duracao) {
        this.duracao = duracao;
    }

    public String getProgramacao() {
        return programacao;
    }

    public void setProgramacao(String programacao) {
        this.programacao = programacao;
    }

    public String getImgCartazBinaria() {
        return imgCartazBinaria;
    }

    public void setImgCartazBinaria(String imgCartazBinaria) {
        this.imgCartazBinaria = imgCartazBinaria;
    }

    public String getIdReferencia() {
        return idReferencia;
    }

    public void setIdReferencia(String idReferencia) {
        this.idReferencia = idReferencia;
    }

    public String getPaisorigem() {
        return paisorigem;
    }

    public void setPaisorigem(String paisorigem) {
        this.paisorigem = paisorigem;
    }

    public String getName() {
        // Chosen on each call, so the same object returns different text if the language setting
        // changes; an unset engName yields null under English.
        return LanguageUtil.isPortuguese() ? name : engName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCensura() {
        return censura;
    }

    public void setCensura(String censura) {
        this.censura = censura;
    }

    public String getParticipantes() {
        return participantes;
    }

    public void setParticipantes(String participantes) {
        this.participantes = participantes;
    }

    public String getPreco() {
        return preco;
    }

    public void setPreco(String preco) {
        this.preco = preco;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getGenero() {
        return genero;
    }

    public void setGenero(List<String> genero) {
        this.genero = genero;
    }

    public List<String> getDirecao() {
        return direcao;
    }

    public void setDirecao(List<String> direcao) {
        this.direcao = direcao;
    }

    public List<String> getElenco() {
        return elenco;
    }

    public void setElenco(List<String> elenco) {
        this.elenco = elenco;
    }

    public void setEngDescricaoImpresso(String engDescricaoImpresso) {
        this.engDescricaoImpresso = engDescricaoImpresso;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

}
