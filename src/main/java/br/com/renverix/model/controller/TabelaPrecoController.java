package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.TabelaPreco;
import br.com.renverix.model.dao.TabelaPrecoDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

/**
 * Facade over TabelaPrecoDAO. Both RetornaPreco overloads reach the same DAO method, and the
 * shorter one fills in quantidadeMaxima.
 */
public class TabelaPrecoController {
	private TabelaPrecoDAO tabelaPrecoDao;
	
	public TabelaPrecoController(Context context){
		this.tabelaPrecoDao = new TabelaPrecoDAO(context);
	}
	
	public void BeginTransaction(){
		this.tabelaPrecoDao.BeginTransaction();
	}
	
	public void EndTransaction(){
		this.tabelaPrecoDao.EndTransaction();
	}
	
	public void Persistir(boolean transacao, TabelaPreco... tabelaPreco) throws PedidoException{
		this.tabelaPrecoDao.Persistir(transacao, tabelaPreco);
	}
	
	/**
	 * Defaults transacao to true, the same as Persistir(true, tabelaPreco).
	 */
	public void Persistir(TabelaPreco... tabelaPreco) throws PedidoException{
		this.tabelaPrecoDao.Persistir(true, tabelaPreco);
	}
	
	public Cursor Listar(){
		return this.tabelaPrecoDao.Listar();
	}
	
	public Cursor Listar(long idInterno){
		return this.tabelaPrecoDao.Listar(idInterno);
	}
	
	public Cursor ListarNome(){
		return this.tabelaPrecoDao.ListarNome();
	}
	
	public Cursor ListarRelatorio(String codigoProduto){
		return this.tabelaPrecoDao.ListarRelatorio(codigoProduto);
	}
	
	public List<TabelaPreco> ListarTodos(){
		return this.tabelaPrecoDao.ListarTodos();
	}
	
	public void ExcluirTodos(){
		this.tabelaPrecoDao.ExcluirTodos();
	}
	
	public void Excluir(long idInterno){
		this.tabelaPrecoDao.Excluir(idInterno);
	}
	
	/**
	 * Sends 0f as quantidadeMaxima. The result is identical to calling the five-argument overload
	 * with quantidadeMaxima = 0f.
	 */
	public float RetornaPreco(long idTabelaPreco, long idItem, String gradeTamanho, long prazo){
		return this.tabelaPrecoDao.RetornaPreco(idTabelaPreco, idItem, gradeTamanho, prazo, 0f);
	}
	
	/**
	 * gradeTamanho is a String while the other keys are longs. All five arguments reach the DAO in
	 * this order.
	 */
	public float RetornaPreco(long idTabelaPreco, long idItem, String gradeTamanho, long prazo, float quantidadeMaxima){
		return this.tabelaPrecoDao.RetornaPreco(idTabelaPreco, idItem, gradeTamanho, prazo, quantidadeMaxima);
	}
	
	public int TotalRegistros(){
		return this.tabelaPrecoDao.TotalRegistros();
	}
}
