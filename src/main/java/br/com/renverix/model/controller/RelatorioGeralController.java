/*
 * Passes RelatorioGeral operations to one RelatorioGeralDAO created from the Context. It fills in
 * defaults in two places: the short Persistir sends transacao as true, and the three-argument
 * Listar sends valor1 as "". Listing methods return either Cursors, which the caller must close,
 * or lists of RelatorioGeral.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.RelatorioGeral;
import br.com.renverix.model.dao.RelatorioGeralDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class RelatorioGeralController {
	private RelatorioGeralDAO relatorioGeralDao;
	
	public RelatorioGeralController(Context context){
		this.relatorioGeralDao = new RelatorioGeralDAO(context);
	}
	
	/**
	 * The controller keeps no transaction state; this call and EndTransaction only reach the DAO.
	 */
	public void BeginTransaction(){
		this.relatorioGeralDao.BeginTransaction();
	}
	
	public void EndTransaction(){
		this.relatorioGeralDao.EndTransaction();
	}
	
	/**
	 * Any PedidoException from the DAO propagates unchanged.
	 */
	public void Persistir(boolean transacao, RelatorioGeral... relatorioGeral) throws PedidoException{
		this.relatorioGeralDao.Persistir(transacao, relatorioGeral);
	}
	
	public void Persistir(RelatorioGeral... relatorioGeral) throws PedidoException{
		this.relatorioGeralDao.Persistir(true, relatorioGeral);
	}
	
	public void ExcluirTodos(long idRepresentante){
		this.relatorioGeralDao.ExcluirTodos(idRepresentante);
	}
	
	public void Excluir(long idInterno){
		this.relatorioGeralDao.Excluir(idInterno);
	}
	
	/**
	 * idRepresentante comes before idInterno. Both are long, so swapped arguments still compile
	 * and reach the DAO in the wrong slots.
	 */
	public Cursor Listar(long idRepresentante, long idInterno){
		return this.relatorioGeralDao.Listar(idRepresentante, idInterno);
	}
	
	/**
	 * Supplies an empty valor1. This is the four-argument Listar with valor1 set to "".
	 */
	public Cursor Listar(long idRepresentante, String tipo, String ordenacao){
		return this.relatorioGeralDao.Listar(idRepresentante, tipo, ordenacao, "");
	}
	
	public Cursor Listar(long idRepresentante, String tipo, String ordenacao, String valor1){
		return this.relatorioGeralDao.Listar(idRepresentante, tipo, ordenacao, valor1);
	}
	
	public List<RelatorioGeral> ListarPorTipo(long idRepresentante, long idCliente, String tipo){
		return this.relatorioGeralDao.ListarPorTipo(idRepresentante, tipo);
	}
	
	public List<RelatorioGeral> ListarTodos(long idRepresentante){
		return this.relatorioGeralDao.ListarTodos(idRepresentante);
	}
	
	/**
	 * No representative id is passed, unlike ExcluirTodos and the listings, so the count is not
	 * narrowed by this controller.
	 */
	public int TotalRegistros(){
		return this.relatorioGeralDao.TotalRegistros();
	}
}
