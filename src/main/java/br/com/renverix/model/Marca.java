/*
 * Pairs a Codigo with a Nome, both set through the only constructor, so no no-argument form
 * exists. A static Listar returns three fixed names.
 */
package br.com.renverix.model;

import java.util.ArrayList;
import java.util.List;

public class Marca {

    private String Codigo;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        this.Codigo = codigo;
    }

    private String Nome;

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        this.Nome = nome;
    }

    /**
     * Listar returns a fresh list each time, so edits by one caller do not carry into later calls.
     */
    public static List<String> Listar() {
        List<String> lista = new ArrayList<>();
        lista.add("AB");
        lista.add("BGT");
        lista.add("BRINDE/BONIFICAÇÃO");
        return lista;
    }

    public Marca(String Codigo, String Nome) {
        this.setCodigo(Codigo);
        this.setNome(Nome);
    }

}
