/*
 * Pairs a Codigo with a Nome; the one declared constructor sets both through the setters, so the
 * class has no no-argument constructor.
 */
package br.com.renverix.model;

import java.util.ArrayList;
import java.util.List;

public class TipoFrete {

    private String Codigo;
    private String Nome;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    /**
     * Builds a fresh ArrayList on each call, so a caller may add or remove entries without
     * affecting what later calls return.
     */
    public static List<String> Listar() {
        List<String> tiposFrete = new ArrayList<>();

        tiposFrete.add("CIF");
        tiposFrete.add("FOB");

        return tiposFrete;
    }

    public TipoFrete(String codigo, String nome) {
        setCodigo(codigo);
        setNome(nome);
    }

}
