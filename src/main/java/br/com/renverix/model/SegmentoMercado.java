/*
 * Holds an _id, an ID and a Nome for a SegmentoMercado, each with a plain getter and setter and no
 * checks; unset ids read 0 and an unset Nome reads null.
 */
package br.com.renverix.model;

public class SegmentoMercado {

    private long _id;

    private long ID;

    private String Nome;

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

}
