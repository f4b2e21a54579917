/*
 * Holds one TabelaPreco entry: ItemId and CorId numbers, a GradeTamanho string, a float Preco, a
 * long Prazo, a Nome and a float QuantidadeMaxima, each with a plain getter and setter and no
 * logic.
 */
package br.com.renverix.model;

public class TabelaPreco {

    private long _id;

    private long ID;

    private long ItemId;

    private long CorId;

    private String GradeTamanho;

    /**
     * Preco and QuantidadeMaxima are float, with about seven significant digits. 12345.67
     * survives, but 1234567.89 is stored as 1234567.875 because floats near a million are spaced
     * 0.125 apart; unset values read 0.0.
     */
    private float Preco;

    private long Prazo;

    private String Nome;
    private float QuantidadeMaxima;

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

    public long getItemId() {
        return ItemId;
    }

    public void setItemId(long itemId) {
        ItemId = itemId;
    }

    public long getCorId() {
        return CorId;
    }

    public void setCorId(long corId) {
        CorId = corId;
    }

    public String getGradeTamanho() {
        return GradeTamanho;
    }

    public void setGradeTamanho(String gradeTamanho) {
        GradeTamanho = gradeTamanho;
    }

    public float getPreco() {
        return Preco;
    }

    public void setPreco(float preco) {
        Preco = preco;
    }

    public long getPrazo() {
        return Prazo;
    }

    public void setPrazo(long prazo) {
        Prazo = prazo;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public float getQuantidadeMaxima() {
        return QuantidadeMaxima;
    }

    public void setQuantidadeMaxima(float quantidadeMaxima) {
        QuantidadeMaxima = quantidadeMaxima;
    }
}
