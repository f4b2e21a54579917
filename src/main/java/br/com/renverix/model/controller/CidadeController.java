/*
 * Wraps one CidadeDAO created from the given Context and forwards each call to it, returning the
 * DAO's result directly. All calls on one controller reach that same DAO, so BeginTransaction, any
 * Persistir calls and EndTransaction made in between go to one object. A second controller builds
 * its own DAO, and nothing here closes the Cursors it returns.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Cidade;
import br.com.renverix.model.Estado;
import br.com.renverix.model.dao.CidadeDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class CidadeController {
    private CidadeDAO cidadesDao;

    public CidadeController(Context context) {
        cidadesDao = new CidadeDAO(context);
    }

    public void BeginTransaction() {
        cidadesDao.BeginTransaction();
    }

    public void EndTransaction() {
        cidadesDao.EndTransaction();
    }

    public void Persistir(boolean transacao, Cidade... cidades) throws PedidoException {
        cidadesDao.Persistir(transacao, cidades);
    }

    /**
     * Supplies true as the transacao flag, whereas the one-argument Persistir in ClienteController
     * supplies false.
     */
    public void Persistir(Cidade... cidades) throws PedidoException {
        cidadesDao.Persistir(true, cidades);
    }

    public void ExcluirTodos() {
        cidadesDao.ExcluirTodos();
    }

    public void Excluir(long idInterno) {
        cidadesDao.Excluir(idInterno);
    }

    public Cidade BuscarPorCidadeId(long cidadeId) {
        return cidadesDao.BuscarPorCidadeId(cidadeId);
    }

    public Cursor Listar() {
        return cidadesDao.Listar();
    }

    public Cursor Listar(long idInterno) {
        return cidadesDao.Listar(idInterno);
    }

    /**
     * uf and nome are both String and are forwarded in order, so swapping them at a call site
     * still compiles.
     */
    public Cursor Listar(long idInterno, String uf, String nome){
        return  cidadesDao.Listar(idInterno, uf, nome);
    }

    public List<Cidade> ListarTodasCidades() {
        return cidadesDao.ListarTodasCidades();
    }

    public List<Estado> ListarEstados() {
        return cidadesDao.ListarEstados();
    }

    public List<String> ListarEstadosString() {
        return cidadesDao.ListarEstadosString();
    }

    /**
     * Forwards to the DAO's ListarCidadeString, and ListarCidadeEstados below forwards to
     * ListarEstadoCidades, so the DAO names differ from this class's.
     */
    public List<String> ListarCidadesString(String estado) {
        return cidadesDao.ListarCidadeString(estado);
    }

    public Cursor ListarCidadeEstados() {
        return cidadesDao.ListarEstadoCidades();
    }

    public int TotalRegistros() {
        return cidadesDao.TotalRegistros();
    }

}
