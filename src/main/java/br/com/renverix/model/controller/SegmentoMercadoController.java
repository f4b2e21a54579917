/*
 * Passes SegmentoMercado operations to one SegmentoMercadoDAO created from the Context. The only
 * default it adds is transacao set to true in the short Persistir. The three Listar overloads are
 * chosen by argument count, with none, one or two longs, and each returns a Cursor the caller must
 * close.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.SegmentoMercado;
import br.com.renverix.model.dao.SegmentoMercadoDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class SegmentoMercadoController {
	private SegmentoMercadoDAO segmentoMercadoDao;
	
	public SegmentoMercadoController(Context context){
		this.segmentoMercadoDao = new SegmentoMercadoDAO(context);
	}
	
	public void BeginTransaction(){
		this.segmentoMercadoDao.BeginTransaction();
	}
	
	public void EndTransaction(){
		this.segmentoMercadoDao.EndTransaction();
	}
	
	public void Persistir(boolean transacao, SegmentoMercado... segmentoMercado) throws PedidoException{
		this.segmentoMercadoDao.Persistir(transacao, segmentoMercado);
	}
	
	/**
	 * Equivalent to Persistir(true, segmentoMercado).
	 */
	public void Persistir(SegmentoMercado... segmentoMercado) throws PedidoException{
		this.segmentoMercadoDao.Persistir(true, segmentoMercado);
	}
	
	public void ExcluirTodos(){
		this.segmentoMercadoDao.ExcluirTodos();
	}
	
	public void Excluir(long idInterno){
		this.segmentoMercadoDao.Excluir(idInterno);
	}
	
	public Cursor Listar(){
		return this.segmentoMercadoDao.Listar();
	}
	
	/**
	 * One long selects this lookup by idInterno; adding a second long switches to the lookup
	 * below.
	 */
	public Cursor Listar(long idInterno){
		return this.segmentoMercadoDao.Listar(idInterno);
	}
	
	/**
	 * Filters on the ID column instead of _id, and also passes idRepresentante to the DAO.
	 */
	public Cursor Listar(long idExterno, long idRepresentante){
		return this.segmentoMercadoDao.Listar(idExterno, idRepresentante);
	}
	
	/**
	 * Returns a List instead of a Cursor, so there is nothing for the caller to close.
	 */
	public List<SegmentoMercado> ListarTodosSegmentos(){
		return this.segmentoMercadoDao.ListarTodosSegmentos();
	}
	
	public int TotalRegistros(){
		return this.segmentoMercadoDao.TotalRegistros();
	}
}
