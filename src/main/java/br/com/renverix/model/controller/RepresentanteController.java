/*
 * Passes Representante operations to one RepresentanteDAO built from the Context. Persistir has no
 * transaction flag here, and the controller has no transaction methods. Login and both Listar
 * forms return Cursors that the caller must close.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Representante;
import br.com.renverix.model.dao.RepresentanteDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class RepresentanteController {
	private RepresentanteDAO representanteDao;
	
	public RepresentanteController(Context context){
		representanteDao = new RepresentanteDAO(context);
	}
	
	public void Persistir(Representante... representante) throws PedidoException{
		this.representanteDao.Persistir(representante);
	}
	
	public Cursor Listar(String usuario){
		return this.representanteDao.Listar(usuario);
	}
	
	/**
	 * Sends "" as usuario; this is the same as calling Listar("").
	 */
	public Cursor Listar(){
		return this.representanteDao.Listar("");
	}
	
	public Representante BuscarPorUsuario(String usuario){
		return this.representanteDao.BuscarPorUsuario(usuario);
	}
	
	/**
	 * Both credentials go to the DAO as given. Any check happens there, and the result is a
	 * Cursor, not a boolean.
	 */
	public Cursor Login(String usuario, String senha){
		return this.representanteDao.Login(usuario, senha);
	}
	
	public List<Representante> ListarTodosRepresentantes(){
		return this.representanteDao.ListarTodosRepresentantes();
	}
		
	public void ExcluirTodos(){
		this.representanteDao.ExcluirTodos();
	}
	
	public void Excluir(long idInterno){
		this.representanteDao.Excluir(idInterno);
	}
	
	public int TotalRegistros(){
		return this.representanteDao.TotalRegistros();
	}
	
	
}
