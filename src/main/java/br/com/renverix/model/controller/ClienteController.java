/*
 * Wraps one ClienteDAO created from the given Context and forwards each call to it, so transaction
 * calls and writes on one controller share that DAO. Most list, delete and count methods are
 * scoped by a representanteId passed straight through, and nothing here closes the Cursors
 * returned.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Cliente;
import br.com.renverix.model.dao.ClienteDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class ClienteController {

    private ClienteDAO clienteDao;

    public ClienteController(Context context) {
        clienteDao = new ClienteDAO(context);
    }

    public void BeginTransaction() {
        clienteDao.BeginTransaction();
    }

    public void EndTransaction() {
        clienteDao.EndTransaction();
    }

    public long Persistir(boolean transacao, Cliente... clientes) throws PedidoException {
        return clienteDao.Persistir(transacao, clientes);
    }

    /**
     * Supplies false as the transacao flag, the opposite of the one-argument Persistir in
     * CidadeController, CondicaoPagamentoController, ItemController and PecaController.
     */
    public long Persistir(Cliente... clientes) throws PedidoException {
        return clienteDao.Persistir(false, clientes);
    }

    /**
     * Takes a representanteId, unlike the no-argument ExcluirTodos of the other controllers.
     */
    public void ExcluirTodos(long representanteId) {
        clienteDao.ExcluirTodos(representanteId);
    }

    public void Excluir(long idInterno) {
        clienteDao.Excluir(idInterno);
    }

    public Cursor ListarTodos(long representanteId) {
        return clienteDao.ListarTodos(representanteId);
    }

    public Cursor Listar(boolean incluirSelecione, long representanteId) {
        return clienteDao.Listar(incluirSelecione, representanteId);
    }

    public Cursor Listar(long idInterno) {
        return clienteDao.Listar(idInterno);
    }

    public Cursor Listar(String nome) {
        return clienteDao.Listar(nome);
    }

    /**
     * Appends a fixed empty string as the DAO's sixth argument, so callers of this overload cannot
     * supply that value.
     */
    public Cursor Listar(long clienteID, long representanteId, String nomeFantasia, String cnpj, String cidade) {
        return clienteDao.Listar(clienteID, representanteId, nomeFantasia, cnpj, cidade,"");
    }

    public List<Cliente> ListarTodosClientes(long representanteId) {
        return clienteDao.ListarTodosClientes(representanteId);
    }

    public List<Cliente> ListarParaExportacao(long representanteId) {
        return clienteDao.ListarParaExportacao(representanteId);
    }

    public Cursor ListarRelatorio(long representanteId) {
        return clienteDao.ListarRelatorio(representanteId);
    }

    /**
     * BuscarPor_id, BuscarPorID and BuscarPorIdExterno each take one long and reach different DAO
     * methods, so calling the wrong one compiles without warning.
     */
    public Cliente BuscarPor_id(long id) {
        return clienteDao.BuscarPor_id(id);
    }

    public Cliente BuscarPorID(long id) {
        return clienteDao.BuscarPorID(id);
    }

    public Cliente BuscarPorIdExterno(long idExterno) {
        return clienteDao.BuscarPorIdExterno(idExterno);
    }

    /**
     * Takes a Cursor the caller already holds and returns the DAO's list; this method does not
     * close the cursor itself.
     */
    public List<Cliente> CarregaLista(Cursor cursor) {
        return clienteDao.CarregaLista(cursor);
    }

    public int TotalRegistros(long representanteId) {
        return clienteDao.TotalRegistros(representanteId);
    }
}
