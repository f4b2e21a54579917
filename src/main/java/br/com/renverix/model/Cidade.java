/*
 * Holds a record with two long identifiers, a UF string and a Nome string, all behind plain
 * getters and setters with no checks.
 */
package br.com.renverix.model;

public class Cidade {

    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * ID is separate from _id. Setting either one leaves the other unchanged, and both read 0
     * until set.
     */
    private long ID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    private String UF;

    public String getUF() {
        return UF;
    }

    public void setUF(String UF) {
        this.UF = UF;
    }

    private String Nome;

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        this.Nome = nome;
    }
}
