/*
 * Mutable record that links three long identifiers (ItemId, TamanhoId and CorId) with a composite
 * code, a float stock amount, an Inativo marker, a Grade string and display names. TamanhoNome and
 * CorNome are stored next to the identifiers rather than looked up from them, so they keep
 * whatever the caller last set even if an identifier changes.
 */
package br.com.renverix.model;

public class Peca {

    /**
     * _id and ID are independent fields, and both start at 0.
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

    private long ItemId;

    public long getItemId() {
        return ItemId;
    }

    public void setItemId(long itemId) {
        this.ItemId = itemId;
    }

    private long TamanhoId;

    public long getTamanhoId() {
        return TamanhoId;
    }

    public void setTamanhoId(long tamanhoId) {
        this.TamanhoId = tamanhoId;
    }

    private long CorId;

    public long getCorId() {
        return CorId;
    }

    public void setCorId(long corId) {
        this.CorId = corId;
    }

    /**
     * CodigoComposto is stored as given. Nothing here builds it from ItemId, TamanhoId or CorId.
     */
    private String CodigoComposto;

    public String getCodigoComposto() {
        return CodigoComposto;
    }

    public void setCodigoComposto(String codigoComposto) {
        this.CodigoComposto = codigoComposto;
    }

    /**
     * Estoque is a float, so fractional amounts are kept. Whole numbers stay exact only up to
     * 16,777,216.
     */
    private float Estoque;

    public float getEstoque() {
        return Estoque;
    }

    public void setEstoque(float estoque) {
        this.Estoque = estoque;
    }

    /**
     * Inativo is a long, not a boolean, and defaults to 0.
     */
    private long Inativo;

    public long getInativo() {
        return Inativo;
    }

    public void setInativo(long inativo) {
        this.Inativo = inativo;
    }

    private String Grade;

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        this.Grade = grade;
    }

    private String TamanhoNome;

    public String getTamanhoNome() {
        return TamanhoNome;
    }

    public void setTamanhoNome(String TamanhoNome) {
        this.TamanhoNome = TamanhoNome;
    }

    /**
     * TamanhoNomeParaOrdenacao is a separate float from TamanhoNome. setTamanhoNome does not
     * update it, so sorting on this value uses whatever the caller stored, which is 0 if it was
     * never set.
     */
    private float TamanhoNomeParaOrdenacao;

    public float getTamanhoNomeParaOrdenacao() {
        return TamanhoNomeParaOrdenacao;
    }

    public void setTamanhoNomeParaOrdenacao(float TamanhoNomeParaOrdenacao) {
        this.TamanhoNomeParaOrdenacao = TamanhoNomeParaOrdenacao;
    }

    private String CorNome;

    public String getCorNome() {
        return CorNome;
    }

    public void setCorNome(String CorNome) {
        this.CorNome = CorNome;
    }
}
