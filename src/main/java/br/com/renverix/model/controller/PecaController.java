/*
 * Wraps one PecaDAO created from the given Context and forwards each call to it, returning the
 * DAO's results directly. Transaction calls and writes on one controller share that DAO. The
 * one-argument Persistir supplies true for the transacao flag, and ListarCorPor maps to the DAO's
 * ListarCor. Most queries return Cursors that nothing here closes.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Peca;
import br.com.renverix.model.dao.PecaDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class PecaController {

    private PecaDAO pecaDao;

    public PecaController(Context context) {
        pecaDao = new PecaDAO(context);
    }

    public void BeginTransaction() {
        pecaDao.BeginTransaction();
    }

    public void EndTransaction() {
        pecaDao.EndTransaction();
    }

    public void Persistir(boolean transacao, Peca... pecas) throws PedidoException {
        pecaDao.Persistir(transacao, pecas);
    }

    public void Persistir(Peca... pecas) throws PedidoException {
        pecaDao.Persistir(true, pecas);
    }

    public void ExcluirTodos() {
        pecaDao.ExcluirTodos();
    }

    /**
     * Excluir takes an idInterno, while Listar(long) and BuscarPorIdExterno take an external id;
     * both are long, so passing the wrong one compiles.
     */
    public void Excluir(long idInterno) {
        pecaDao.Excluir(idInterno);
    }

    public Cursor Listar(){
        return pecaDao.Listar();
    }

    public Cursor Listar(long idExterno) {
        return pecaDao.Listar(idExterno);
    }

    public int TotalRegistros() {
        return pecaDao.TotalRegistros();
    }


    /**
     * Both longs are forwarded in order, idExterno first. They are the same types as in
     * ListarTamanhoPorItemCor, so swapping them still compiles.
     */
    public Cursor Listar(long idExterno, long inativo) {
        return pecaDao.Listar(idExterno, inativo);
    }

    public Cursor ListarPorItem(long itemId) {
        return pecaDao.ListarPorItem(itemId);
    }

    public Cursor ListarCorPorItem(long itemId) {
        return pecaDao.ListarCorPorItem(itemId);
    }

    public Cursor ListarCorPor() {
        return pecaDao.ListarCor();
    }

    /**
     * itemId and corId are both long and are forwarded in order, so swapping them at a call site
     * compiles.
     */
    public Cursor ListarTamanhoPorItemCor(long itemId, long corId) {
        return pecaDao.ListarTamanhoPorItemCor(itemId, corId);
    }

    public Cursor ListarTamanho() {
        return pecaDao.ListarTamanho();
    }

    public List<Peca> ListarTodasPecas() {
        return pecaDao.ListarTodasPecas();
    }

    public Peca BuscarPorIdExterno(long id) {
        return pecaDao.BuscarPorIdExterno(id);
    }

    public Cursor ListarGradePorItem(long itemId) {
        return pecaDao.ListarGradePorItem(itemId);
    }

    /**
     * The grade variants add a String grade to the item filter, with or without corId; grade is
     * forwarded unchanged, including when it is null or empty.
     */
    public Cursor ListarTamanhoPorItemCorGrade(long itemId, long corId, String grade) {
        return pecaDao.ListarTamanhoPorItemCorGrade(itemId, corId, grade);
    }

    public Cursor ListarTamanhoPorItemGrade(long itemId,String grade) {

        return pecaDao.ListarTamanhoPorItemGrade(itemId,grade);
    }
}
