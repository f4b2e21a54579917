/*
 * Passes PedidoItem operations to one PedidoItemDAO built from the Context, and its only addition
 * is a default for the transaction flag. Unlike the Pedido controller, it has no BeginTransaction
 * or EndTransaction, and Persistir returns nothing. A failed save shows up only as a
 * PedidoException. Cursor results must be closed by the caller.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.PedidoItem;
import br.com.renverix.model.dao.PedidoItemDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class PedidoItemController {
	private PedidoItemDAO pedidoItemDao;

	public PedidoItemController(Context context) {
		this.pedidoItemDao = new PedidoItemDAO(context);
	}

	public void Persistir(boolean transacao, PedidoItem... pedidoItem)
			throws PedidoException {
		this.pedidoItemDao.Persistir(transacao, pedidoItem);
	}

	/**
	 * Equivalent to Persistir(true, pedidoItem).
	 */
	public void Persistir(PedidoItem... pedidoItem) throws PedidoException {
		this.pedidoItemDao.Persistir(true, pedidoItem);
	}

	/**
	 * Takes no key and passes no filter to the DAO, so how far the delete reaches is up to the
	 * DAO.
	 */
	public void ExcluirTodos() {
		this.pedidoItemDao.ExcluirTodos();
	}

	public void ExcluirTodosDoPedido(long idPedido) {
		this.pedidoItemDao.ExcluirTodosDoPedido(idPedido);
	}

	public void Excluir(long idInterno) {
		this.pedidoItemDao.Excluir(idInterno);
	}

	public Cursor Listar() {
		return this.pedidoItemDao.Listar();
	}

	public Cursor Listar(long idInterno) {
		return this.pedidoItemDao.Listar(idInterno);
	}

	public Cursor ListarPorPedido_Id(long idPedido) {
		return this.pedidoItemDao.ListarPorPedido_Id(idPedido);
	}

	public Cursor ListarQuantidadePorPedido_Id(long idPedido) {
		return this.pedidoItemDao.ListarQuantidadePorPedido_Id(idPedido);
	}
	
	public Cursor ListarTamanhosPorPedido_Id(long idPedido) {
		return this.pedidoItemDao.ListarTamanhosPorPedido_Id(idPedido);
	}

	public List<PedidoItem> ListarTodosPedidosItens() {
		return this.pedidoItemDao.ListarTodosPedidosItens();
	}

	public int TotalRegistros() {
		return this.pedidoItemDao.TotalRegistros();
	}

	/**
	 * The four ids reach the DAO in this order. What is returned when no item matches is decided
	 * by the DAO.
	 */
	public PedidoItem ProcuraItemNoPedido(long idPedido, long idProduto,
			long idCor, long idTamanho) {
		return this.pedidoItemDao.ProcuraItemNoPedido(idPedido, idProduto,
				idCor, idTamanho);
	}
}
