/*
 * Mutable record with two long identifiers, Nome and reference strings, a composite code, several
 * long-valued markers, a unit, an origin value and an image string, each behind a plain getter and
 * setter. The static ListarLinha supplies a fixed list of five names. No field of the class stores
 * or checks a value from that list.
 */
package br.com.renverix.model;

import java.util.ArrayList;
import java.util.List;

public class Item {
    /**
     * _id and ID are separate fields. Setting one does not change the other.
     */
    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    private long ID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    private String Nome;

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        this.Nome = nome;
    }

    private String Referencia;

    public String getReferencia() {
        return Referencia;
    }

    public void setReferencia(String referencia) {
        this.Referencia = referencia;
    }

    private String CodigoComposto;

    public String getCodigoComposto() {
        return CodigoComposto;
    }

    public void setCodigoComposto(String codigoComposto) {
        CodigoComposto = codigoComposto;
    }

    /**
     * ReferenciaParaOrdenacao is kept apart from Referencia. setReferencia does not fill it, so
     * this sort key holds only what a caller writes here, or null if nothing was written.
     */
    private String ReferenciaParaOrdenacao;

    public String getReferenciaParaOrdenacao() {
        return ReferenciaParaOrdenacao;
    }

    public void setReferenciaParaOrdenacao(String referenciaParaOrdenacao) {
        this.ReferenciaParaOrdenacao = referenciaParaOrdenacao;
    }

    /**
     * ProntaEntrega, Terceirizado and Inativo below are longs, not booleans. They default to 0,
     * and the class accepts any value for them.
     */
    private long ProntaEntrega;

    public long getProntaEntrega() {
        return ProntaEntrega;
    }

    public void setProntaEntrega(long ProntaEntrega) {
        this.ProntaEntrega = ProntaEntrega;
    }

    private long Terceirizado;

    public long getTerceirizado() {
        return Terceirizado;
    }

    public void setTerceirizado(long Terceirizado) {
        this.Terceirizado = Terceirizado;
    }

    private String Unidade;

    public String getUnidade() {
        return Unidade;
    }

    public void setUnidade(String Unidade) {
        this.Unidade = Unidade;
    }

    private long Inativo;

    public long getInativo() {
        return Inativo;
    }

    public void setInativo(long Inativo) {
        this.Inativo = Inativo;
    }

    private long OrigemMercadoria;

    public long getOrigemMercadoria() {
        return OrigemMercadoria;
    }

    public void setOrigemMercadoria(long OrigemMercadoria) {
        this.OrigemMercadoria = OrigemMercadoria;
    }

    /**
     * Imagem holds whatever string is set. The class neither loads nor checks it.
     */
    private String Imagem;

    public String getImagem() {
        return Imagem;
    }

    public void setImagem(String Imagem) {
        this.Imagem = Imagem;
    }

    /**
     * ListarLinha creates a new ArrayList on each call, so callers may add or remove entries
     * without changing what the next call returns. The order is fixed, with "ELEGANCE" at index 0
     * and "WOMAN" at index 4.
     */
    public static List<String> ListarLinha() {
        List<String> lista = new ArrayList<>();
        lista.add("ELEGANCE");
        lista.add("PREMIUM");
        lista.add("BGT");
        lista.add("POLO");
        lista.add("WOMAN");
        return lista;
    }
}
