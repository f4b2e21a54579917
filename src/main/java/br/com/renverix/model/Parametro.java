/*
 * Holds an _id and a boxed Integer ContinuarConectado.
 */
package br.com.renverix.model;

public class Parametro {
    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

    /**
     * Because ContinuarConectado is an Integer rather than an int, it is null until set, while _id
     * starts at 0.
     */
    private Integer ContinuarConectado;

    public Integer getContinuarConectado() {
        return ContinuarConectado;
    }

    public void setContinuarConectado(Integer continuarConectado) {
        ContinuarConectado = continuarConectado;
    }
}
