/*
 * Holds a record with two independent long identifiers, _id and ID, plus a Nome string. Each is
 * reached through an unchecked getter and setter.
 */
package br.com.renverix.model;

public class Cor {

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
}
