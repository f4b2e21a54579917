/*
 * Passes Titulo operations to one TituloDAO built from the Context. Unlike the other controllers,
 * its short Persistir sends transacao as false. The ListarTodos form without a filter sends "" as
 * filtro. Listings return Cursors the caller must close.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Titulo;
import br.com.renverix.model.dao.TituloDAO;
import br.com.renverix.model.exception.PedidoException;

public class TituloController {
	private TituloDAO TituloDao;

	public TituloController(Context context) {
		this.TituloDao = new TituloDAO(context);
	}

	public void BeginTransaction() {
		this.TituloDao.BeginTransaction();
	}

	public void EndTransaction() {
		this.TituloDao.EndTransaction();
	}

	/**
	 * Inside both Persistir methods, the parameter Titulo hides the class name Titulo, so the type
	 * cannot be named by its simple name there.
	 */
	public void Persistir(boolean transacao, Titulo... Titulo)
			throws PedidoException {
		this.TituloDao.Persistir(transacao, Titulo);
	}

	/**
	 * Equivalent to Persistir(false, Titulo).
	 */
	public void Persistir(Titulo... Titulo) throws PedidoException {
		this.TituloDao.Persistir(false, Titulo);
	}

	public void ExcluirTodos(long idRepresentante) {
		this.TituloDao.ExcluirTodos(idRepresentante);
	}

	public void Excluir(long idInterno) {
		this.TituloDao.Excluir(idInterno);
	}

	/**
	 * Same as ListarTodos(idRepresentante, "").
	 */
	public Cursor ListarTodos(long idRepresentante) {
		return this.TituloDao.ListarTodos(idRepresentante, "");
	}

	public Cursor ListarTodos(long idRepresentante, String filtro) {
		return this.TituloDao.ListarTodos(idRepresentante, filtro);
	}

	public Cursor Listar(long idInterno) {
		return this.TituloDao.Listar(idInterno);
	}

	/**
	 * idExterno comes before idRepresentante; both are long, so swapped arguments still compile.
	 */
	public Cursor Listar(long idExterno, long idRepresentante) {
		return this.TituloDao.Listar(idExterno, idRepresentante);
	}

	public Cursor ListarPorClienteEnderecoID(long idClienteEndereco) {
		return this.TituloDao.ListarPorClienteEnderecoID(idClienteEndereco);
	}

	public Titulo BuscarPorIdExterno(long idExterno) {
		return this.TituloDao.BuscarPorIdExterno(idExterno);
	}
}
