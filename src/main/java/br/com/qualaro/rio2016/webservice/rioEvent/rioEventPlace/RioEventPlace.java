/*
 * Gson model of a guide establishment, Serializable so it can be passed between screens. Server
 * fields map from Portuguese JSON keys. Selected and listEnvironment are set on the device.
 * Because listEnvironment is transient, Java serialisation drops it too, so a copy passed as a
 * Serializable arrives with it null and must be parsed again from programacao. compareTo orders
 * places by trimmed name.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A guide establishment (bar, restaurant, theatre...). Natural order is by name.
 */
public class RioEventPlace implements Serializable, Comparable<RioEventPlace> {

    /**
     * The id is kept as text, exactly as the server sends it.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("nome")
    private String name;

    @SerializedName("bairro")
    private String bairro;

    @SerializedName("endereco")
    private String endereco;

    @SerializedName("municipio")
    private String municipio;

    @SerializedName("site")
    private String site;

    @SerializedName("email")
    private String email;

    @SerializedName("telefone")
    private String telefone;

    /**
     * The position as "lat,lng".
     */
    @SerializedName("store")
    private String store;

    @SerializedName("horario")
    private String horario;

    /**
     * HTML text.
     */
    @SerializedName("descricao")
    private String descricao;

    /**
     * This field and somaRating are ints, so each defaults to 0 when the JSON lacks it; any
     * division of one by the other must allow for zero votes.
     */
    @SerializedName("totalVotos")
    private int totalVotos;

    @SerializedName("somaRating")
    private int somaRating;

    @SerializedName("imgThumb")
    private String imgThumb;

    /**
     * A JSON text {"ambientes": [...]}, parsed into listEnvironment by the detail screen.
     */
    @SerializedName("programacao")
    private String programacao;

    /**
     * Whether the user has this place as a favourite; set locally.
     */
    private boolean selected;

    /**
     * Filled locally from programacao; transient so it stays out of the JSON kept in favourites.
     */
    private transient List<Environments> listEnvironment;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBairro() {
        return bairro;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getSite() {
        return site;
    }

    public String getEmail() {
        return email;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getStore() {
        return store;
    }

    public String getHorario() {
        return horario;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getTotalVotos() {
        return totalVotos;
    }

    public int getSomaRating() {
        return somaRating;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public String getProgramacao() {
        return programacao;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Environments> getListEnvironment() {
        return listEnvironment;
    }

    public void setListEnvironment(List<Environments> listEnvironment) {
        this.listEnvironment = listEnvironment;
    }

    @Override
    public int compareTo(RioEventPlace another) {
        // Trimming means surrounding spaces do not change the order: " Bar" vs "Arco" compares
        // "Bar" with "Arco", a positive result, so Arco sorts first. String.compareTo is
        // case-sensitive and compares code units, so "bar" sorts after "Zoo". A null name on
        // either side throws NullPointerException.
        return getName().trim().compareTo(another.getName().trim());
    }
}
