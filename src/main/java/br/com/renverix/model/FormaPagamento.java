/*
 * Each instance pairs a Codigo with a Nome. Two static helpers work over a fixed set of four
 * names: Listar returns them in order, and RetornaForma maps a name back to its position in that
 * order.
 */
package br.com.renverix.model;

import java.util.ArrayList;
import java.util.List;

public class FormaPagamento {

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
     * Listar builds a new ArrayList on every call, so a caller can change the list it receives
     * without affecting later calls.
     */
    public static List<String> Listar() {
        List<String> lista = new ArrayList<>();
        lista.add("Duplicata");
        lista.add("Cheque");
        lista.add("Duplicata/Cheque");
        lista.add("Bonificação");
        return lista;
    }

    public FormaPagamento(String Codigo, String Nome) {
        this.setCodigo(Codigo);
        this.setNome(Nome);
    }

    /**
     * The returned numbers follow Listar's order. For example, RetornaForma("Cheque") returns 1,
     * the same as Listar().indexOf("Cheque"). Matching is exact and case-sensitive, accents
     * included. A null Nome throws NullPointerException at the switch.
     */
    public static int RetornaForma(String Nome) {
        int forma;
        switch (Nome) {
            case "Duplicata":
                forma = 0;
                break;
            case "Cheque":
                forma = 1;
                break;
            case "Duplicata/Cheque":
                forma = 2;
                break;
            case "Bonificação":
                forma = 3;
                break;
            // Any unrecognised name returns 0, so it cannot be told apart from "Duplicata".
            default:
                forma = 0;
                break;
        }
        return forma;
    }

}
