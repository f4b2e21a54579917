/*
 * Holds a record with two separate long identifiers, a Nome, an Inativo value, a PrazoMedio and a
 * float discount percentage, all set and read without checks.
 */
package br.com.renverix.model;

public class CondicaoPagamento {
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

    /**
     * Inativo is a long rather than a boolean, so it defaults to 0 and accepts any value.
     */
    private long Inativo;

    public long getInativo() {
        return Inativo;
    }

    public void setInativo(long Inativo) {
        this.Inativo = Inativo;
    }

    private long PrazoMedio;

    public long getPrazoMedio() {
        return PrazoMedio;
    }

    public void setPrazoMedio(long PrazoMedio) {
        this.PrazoMedio = PrazoMedio;
    }

    /**
     * The percentage is stored as a float exactly as given. Nothing in this class applies it to
     * any amount.
     */
    private float PercentualDesconto;

    public float getPercentualDesconto() {
        return PercentualDesconto;
    }

    public void setPercentualDesconto(float PercentualDesconto) {
        this.PercentualDesconto = PercentualDesconto;
    }

}
