/*
 * Wraps one CondicaoPagamentoDAO created from the given Context and forwards each call to it,
 * returning the DAO's results unchanged. Transaction calls and writes on one controller reach that
 * same DAO, and nothing here closes the Cursors it returns.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.CondicaoPagamento;
import br.com.renverix.model.dao.CondicaoPagamentoDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class CondicaoPagamentoController {
    private CondicaoPagamentoDAO condicaoPagamentoDao;

    public CondicaoPagamentoController(Context context){
        condicaoPagamentoDao = new CondicaoPagamentoDAO(context);
    }

    public void BeginTransaction() {
        condicaoPagamentoDao.BeginTransaction();
    }

    public void EndTransaction() {
        condicaoPagamentoDao.EndTransaction();
    }

    public void Persistir(boolean transacao, CondicaoPagamento... condicoesPagamento) throws PedidoException {
        condicaoPagamentoDao.Persistir(transacao, condicoesPagamento);
    }

    /**
     * Supplies true as the transacao flag, as CidadeController, ItemController and PecaController
     * do, but unlike ClienteController.
     */
    public void Persistir(CondicaoPagamento... condicoesPagamento) throws PedidoException {
        condicaoPagamentoDao.Persistir(true, condicoesPagamento);
    }

    /**
     * Takes no argument, so nothing here limits it to a representanteId as the ClienteController
     * version is.
     */
    public void ExcluirTodos(){
        condicaoPagamentoDao.ExcluirTodos();
    }

    public void Excluir(long condicoesPagamentoId) {
        condicaoPagamentoDao.Excluir(condicoesPagamentoId);
    }

    public Cursor Listar(){
        return condicaoPagamentoDao.Listar();
    }

    public int TotalRegistros(){
        return condicaoPagamentoDao.TotalRegistros();
    }

    public Cursor Listar(long condicaoPagamentoId){
        return condicaoPagamentoDao.Listar(condicaoPagamentoId);
    }

    /**
     * The Listar overloads differ only by arity. One long filters by condicaoPagamentoId; two by
     * codigo and inativo.
     */
    public Cursor Listar(long codigo, long inativo){
        return condicaoPagamentoDao.Listar(codigo, inativo);
    }

    /**
     * ListarTodasCondicoes returns a List, while the Listar overloads return Cursors.
     */
    public List<CondicaoPagamento> ListarTodasCondicoes(){
        return condicaoPagamentoDao.ListarTodasCondicoes();
    }

    /**
     * Returns the DAO's long for the given condicaoPagamentoId, and PercentualDesconto below
     * returns the DAO's float; this class adds no rounding or range check to either.
     */
    public long RetornaPrazoMedio(long condicaoPagamentoId){
        return condicaoPagamentoDao.RetornaPrazoMedio(condicaoPagamentoId);
    }

    public float PercentualDesconto(long condicaoPagamentoId){
        return condicaoPagamentoDao.PercentualDesconto(condicaoPagamentoId);
    }


}
