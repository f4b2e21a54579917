/*
 * Passes TipoEndereco operations to one TipoEnderecoDAO built from the Context. The one-argument
 * Persistir sends transacao as true. The listing methods return Cursors that the caller must
 * close, while BuscarPorIdExterno and ListarTodosTipos return objects. The controller holds no
 * state besides the DAO.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.TipoEndereco;
import br.com.renverix.model.dao.TipoEnderecoDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class TipoEnderecoController {
	private TipoEnderecoDAO tipoEnderecoDao;

	public TipoEnderecoController(Context context) {
		this.tipoEnderecoDao = new TipoEnderecoDAO(context);
	}

	public void BeginTransaction() {
		this.tipoEnderecoDao.BeginTransaction();
	}

	public void EndTransaction() {
		this.tipoEnderecoDao.EndTransaction();
	}

	/**
	 * Equivalent to Persistir(true, tipoEndereco).
	 */
	public void Persistir(TipoEndereco... tipoEndereco) throws PedidoException {
		this.tipoEnderecoDao.Persistir(true, tipoEndereco);
	}

	public void Persistir(boolean transacao, TipoEndereco... tipoEndereco)
			throws PedidoException {
		this.tipoEnderecoDao.Persistir(transacao, tipoEndereco);
	}

	public void ExcluirTodos() {
		this.tipoEnderecoDao.ExcluirTodos();
	}

	public void Excluir(long idInterno) {
		this.tipoEnderecoDao.Excluir(idInterno);
	}

	public Cursor Listar() {
		return this.tipoEnderecoDao.Listar();
	}

	/**
	 * A single long is treated as idInterno; passing two longs selects the idExterno lookup
	 * instead.
	 */
	public Cursor Listar(long idInterno) {
		return this.tipoEnderecoDao.Listar(idInterno);
	}

	/**
	 * Filters on the ID column instead of _id, and also passes idRepresentante to the DAO.
	 */
	public Cursor Listar(long idExterno, long idRepresentante) {
		return this.tipoEnderecoDao.Listar(idExterno, idRepresentante);
	}
	
	/**
	 * Returns a TipoEndereco object, not a Cursor. What comes back when no row matches is decided
	 * by the DAO.
	 */
	public TipoEndereco BuscarPorIdExterno(long idExterno) {
		return this.tipoEnderecoDao.BuscarPorIdExterno(idExterno);
	}

	public List<TipoEndereco> ListarTodosTipos() {
		return this.tipoEnderecoDao.ListarTodosTipos();
	}

	public int TotalRegistros() {
		return this.tipoEnderecoDao.TotalRegistros();
	}
}
