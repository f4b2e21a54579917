/*
 * Wraps a single Sigla string, which is null until setSigla stores a value.
 */
package br.com.renverix.model;

public class Estado {
    private String Sigla;

    public String getSigla() {
        return Sigla;
    }

    public void setSigla(String sigla) {
        this.Sigla = sigla;
    }
}
