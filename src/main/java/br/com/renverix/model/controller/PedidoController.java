/*
 * Gives callers access to Pedido records by passing each call unchanged to one PedidoDAO. The
 * controller adds no checks, caching or conversion of its own. The DAO is built once from the
 * Context and used by every method, so all calls on one instance reach the same DAO. Results come
 * back as Pedido objects, lists, scalar totals or raw Cursors. The short Persistir form always
 * sets the transaction flag to true.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Pedido;
import br.com.renverix.model.dao.PedidoDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class PedidoController {
	/**
	 * Assigned only in the constructor and never reassigned, so every method uses this one DAO.
	 */
	private PedidoDAO pedidoDao;
	
	public PedidoController(Context context){
		pedidoDao = new PedidoDAO(context);
	}
	
	/**
	 * The controller holds no transaction state, so pairing this with EndTransaction is handled by
	 * the DAO and the caller.
	 */
	public void BeginTransaction(){
		this.pedidoDao.BeginTransaction();
	}
	
	public void EndTransaction(){
		this.pedidoDao.EndTransaction();
	}
	
	/**
	 * Returns the DAO's long result unchanged and lets any PedidoException from the DAO propagate.
	 */
	public long Persistir(boolean transacao, Pedido... pedido) throws PedidoException{
		return this.pedidoDao.Persistir(transacao, pedido);
	}
	
	/**
	 * Equivalent to Persistir(true, pedido).
	 */
	public long Persistir(Pedido... pedido) throws PedidoException{
		return this.pedidoDao.Persistir(true, pedido);
	}
	
	public void ExcluirTodos(long idRepresentante) {
		this.pedidoDao.ExcluirTodos(idRepresentante);
	}
	
	public void Excluir(long idInterno) {
		this.pedidoDao.Excluir(idInterno);
	}
	
	public Pedido BuscarPor_id(long id_){
		return this.pedidoDao.BuscarPor_id(id_);		
	}
		
	public Pedido BuscarPorIdInterno(long idInterno){
		return this.pedidoDao.BuscarPorIdInterno(idInterno);
	}
	
	public Pedido BuscarPorIdExterno(long idExterno){
		return this.pedidoDao.BuscarPorIdExterno(idExterno);
	}
	
	public Pedido BuscarPorNumeroPedidoRepresentante(long idRepresentante, String numeroPedidoRepresentante){
		return this.pedidoDao.BuscarPorNumeroPedidoRepresentante(idRepresentante, numeroPedidoRepresentante);
	}
	
	public int TotalRegistros(long idRepresentante){
		return this.pedidoDao.TotalRegistros(idRepresentante);
	}
	
	public long TotalPecas(long idInterno) {
		return this.pedidoDao.TotalPecas(idInterno);
	}
	
	public float TotalPedido(long idInterno) {
		return this.pedidoDao.TotalPedido(idInterno);
	}
	
	public float PedidosPendentes(long idRepresentante) {
		return this.pedidoDao.PedidosPendentes(idRepresentante);
	}
	
	public String UltimaMarca(long idClienteEndereco){
		return this.pedidoDao.UltimaMarca(idClienteEndereco);
	}
	
	public String NovoNumeroPedido(long idRepresentante){
		return this.pedidoDao.NovoNumeroPedido(idRepresentante);
	}
	
	/**
	 * The returned Cursor belongs to the caller, who must close it when done.
	 */
	public Cursor ListarTodos(long idRepresentante){
		return this.pedidoDao.ListarTodos(idRepresentante);
	}
	
	/**
	 * All five filters go to the DAO in this order; none is validated or defaulted here, so null
	 * or empty strings arrive as given.
	 */
	public Cursor Pesquisar(long idClienteEndereco, long idRepresentante, String numeroPedido, String situacaoPedido, String dataCriacaoInicial){
		return this.pedidoDao.Pesquisar(idClienteEndereco, idRepresentante,numeroPedido,situacaoPedido, dataCriacaoInicial);
	}
	
	public Cursor Listar(long idInterno){
		return this.pedidoDao.Listar(idInterno);
	}
	
	public List<Pedido> ListarPorClienteIdInterno(long idCliente){
		return this.pedidoDao.ListarPorClienteIdInterno(idCliente);
	}
	
	public List<Pedido> ListarParaExportacao(long idRepresentante){
		return this.pedidoDao.ListarParaExportacao(idRepresentante);
	}
	
	public List<Pedido> ListarTodosPedidos(long idRepresentante){
		return this.pedidoDao.ListarTodosPedidos(idRepresentante);
	}
	
	public boolean ValidaNumeroPedido(long idInterno, String numeroPedido){
		return this.pedidoDao.ValidaNumeroPedido(idInterno, numeroPedido);
	}
}
