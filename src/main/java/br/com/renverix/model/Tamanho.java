/*
 * Holds an _id, an ID, a Nome and a GradeTamanho string for one Tamanho, with plain getters and
 * setters; GradeTamanho is text, the same type TabelaPreco uses for its GradeTamanho.
 */
package br.com.renverix.model;

public class Tamanho {
    private long _id;

    private long ID;

    private String Nome;

    private String GradeTamanho;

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

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getGradeTamanho() {
        return GradeTamanho;
    }

    public void setGradeTamanho(String gradeTamanho) {
        GradeTamanho = gradeTamanho;
    }
}
