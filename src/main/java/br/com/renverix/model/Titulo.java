/*
 * Holds one Titulo row with plain getters and setters: _id and ID, RepresentanteID and
 * ClienteEnderecoID numbers, the text fields NumeroPedidoRepresentante, Serie, Parcela, Emissao
 * and Vencimento, and three float amounts. No method computes anything. ValorAtualizado is never
 * derived from ValorParcela and ValorJurosCalculados, and each of the three holds exactly what was
 * last set.
 */
package br.com.renverix.model;

public class Titulo {
    private long _id;
    private long ID;
    private long RepresentanteID;
    private long ClienteEnderecoID;
    private String NumeroPedidoRepresentante;
    private String Serie;
    private String Parcela;
    /**
     * Emissao and Vencimento are strings, so compareTo orders them as text; that matches date
     * order only when every value uses the same fixed-width, year-first layout.
     */
    private String Emissao;
    private String Vencimento;
    /**
     * The float amounts keep about seven significant digits. Near a million they are spaced 0.125
     * apart, so a value with cents there is rounded to the nearest eighth.
     */
    private float ValorParcela;
    private float ValorJurosCalculados;
    private float ValorAtualizado;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getRepresentanteID() {
        return RepresentanteID;
    }

    public void setRepresentanteID(long representanteID) {
        RepresentanteID = representanteID;
    }

    public long getClienteEnderecoID() {
        return ClienteEnderecoID;
    }

    public void setClienteEnderecoID(long clienteEnderecoID) {
        ClienteEnderecoID = clienteEnderecoID;
    }

    public String getNumeroPedidoRepresentante() {
        return NumeroPedidoRepresentante;
    }

    public void setNumeroPedidoRepresentante(String numeroPedidoRepresentante) {
        NumeroPedidoRepresentante = numeroPedidoRepresentante;
    }

    public String getSerie() {
        return Serie;
    }

    public void setSerie(String serie) {
        Serie = serie;
    }

    public String getParcela() {
        return Parcela;
    }

    public void setParcela(String parcela) {
        Parcela = parcela;
    }

    public String getEmissao() {
        return Emissao;
    }

    public void setEmissao(String emissao) {
        Emissao = emissao;
    }

    public String getVencimento() {
        return Vencimento;
    }

    public void setVencimento(String vencimento) {
        Vencimento = vencimento;
    }

    public float getValorParcela() {
        return ValorParcela;
    }

    public void setValorParcela(float valorParcela) {
        ValorParcela = valorParcela;
    }

    public float getValorJurosCalculados() {
        return ValorJurosCalculados;
    }

    public void setValorJurosCalculados(float valorJurosCalculados) {
        ValorJurosCalculados = valorJurosCalculados;
    }

    public float getValorAtualizado() {
        return ValorAtualizado;
    }

    public void setValorAtualizado(float valorAtualizado) {
        ValorAtualizado = valorAtualizado;
    }
}
