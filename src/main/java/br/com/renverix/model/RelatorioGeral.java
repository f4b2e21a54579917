/*
 * Flat record made of a RepresentanteID, an _id, a Tipo string and three text values. All are read
 * and written through plain accessors with no checks.
 */
package br.com.renverix.model;

public class RelatorioGeral {
    private long RepresentanteID;

    public long getRepresentanteID() {
        return RepresentanteID;
    }

    public void setRepresentanteID(long representanteID) {
        RepresentanteID = representanteID;
    }

    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

    /**
     * Tipo is a free String. The class does not tie its value to how Valor1 to Valor3 are filled.
     */
    private String Tipo;

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String tipo) {
        this.Tipo = tipo;
    }

    /**
     * Valor1 to Valor3 are Strings, so numbers or dates stored here keep the caller's text
     * formatting and are never parsed by this class.
     */
    private String Valor1;

    public String getValor1() {
        return Valor1;
    }

    public void setValor1(String valor1) {
        this.Valor1 = valor1;
    }

    private String Valor2;

    public String getValor2() {
        return Valor2;
    }

    public void setValor2(String valor2) {
        this.Valor2 = valor2;
    }

    private String Valor3;

    public String getValor3() {
        return Valor3;
    }

    public void setValor3(String valor3) {
        this.Valor3 = valor3;
    }
}
